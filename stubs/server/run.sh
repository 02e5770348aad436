#!/usr/bin/env bash
# Compiles and runs the stub server that stands in for the app's two backends (see README.md).
# Usage: stubs/server/run.sh <buildDir> [gson.jar]   - runs in the foreground on 127.0.0.1:443
# (another port: STUB_PORT=8443 stubs/server/run.sh <buildDir>).
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
build="${1:?usage: run.sh <buildDir> [gson.jar]}/stub-server"
gson="${2:-${HOME}/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar}"
mkdir -p "$build"
javac -nowarn -d "$build" -cp "$gson" "$here"/src/*.java
exec java -Djava.awt.headless=true -Dstub.dir="$here" -cp "$build:$gson" StubServer
