#!/usr/bin/env bash
# Unpacks each AAR that android-libs copied into target/aar-files into target/aar/<name>/ (its res/
# goes to aapt), and the classes of every classes.jar and libs/*.jar into target/classes.
set -euo pipefail
target=$1
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$f")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j" && rm -rf META-INF)
  done
  touch "$dir/.done"
done
