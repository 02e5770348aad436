#!/usr/bin/env bash
# Compiles and runs the stub server that stands in for the app's two backends (see README.md).
# Usage: stubs/server/run.sh <buildDir> [build|serve]   - compiles, then runs in the foreground on
# 127.0.0.1:443; "build" only compiles, "serve" only runs (another port: STUB_PORT=8443).
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
build="${1:?usage: run.sh <buildDir> [build|serve]}/stub-server"
gson="${GSON_JAR:-${HOME}/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar}"
mkdir -p "$build"
if [ "${2:-}" != serve ]; then
  javac -nowarn -d "$build" -cp "$gson" "$here"/src/*.java
fi
[ "${2:-}" = build ] && exit 0
exec java -Djava.awt.headless=true -Dstub.dir="$here" -cp "$build:$gson" StubServer
