#!/usr/bin/env bash
# Unpacks the AARs into target/classes, runs Debian's aapt over the app's and the AARs' resources
# (R.java and the packaged resources), and tells Robolectric where they and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target}"); S=""; P=""
for a in $out/aar/*.aar; do
  d=$out/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out/classes -x 'META-INF/*'
  [ -d "$d/res" ] && S="$S -S $d/res"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/res" ] && P="$P:$pkg"
done
mkdir -p $out/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
  --extra-packages "${P#:}" -F $out/resources.ap_
mkdir -p $out/classes/com/android/tools
cat > $out/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mirilix.arabadvisorsgroup
P
