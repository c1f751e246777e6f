#!/usr/bin/env bash
# Builds the stand-in libchimera (stubs/native/chimera.c) for this machine into target/native.
set -euo pipefail
java_home=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" stubs/native/chimera.c -o target/native/libchimera.so
