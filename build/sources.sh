#!/usr/bin/env bash
# The compiled source tree: a tree of links to every file of src/main/java and stubs/ except the
# files named in build/left-out.txt (the source files not in the build yet). Both kotlinc and javac
# compile this tree, so both honour the list. Called by exec-maven-plugin in app/pom.xml.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
OUT=${1:?output folder}
rm -rf "$OUT"; mkdir -p "$OUT"
# classes of files since left out or deleted must not stand in for their sources
rm -rf "$(dirname "$OUT")/classes"
for dir in src/main/java stubs; do
  if [ -d "$ROOT/$dir" ]; then cp -rs "$ROOT/$dir/." "$OUT/"; fi
done
{ grep -v '^\s*\(#\|$\)' "$ROOT/build/left-out.txt" || true; } | while IFS= read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  rm -f "$OUT/$rel"
done
echo "sources.sh: $(find "$OUT" -name '*.kt' | wc -l) Kotlin + $(find "$OUT" -name '*.java' | wc -l) Java files in the build"
