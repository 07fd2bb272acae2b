#!/usr/bin/env bash
# Copies the app's sources to the folder the build compiles, leaving out the files listed (one path
# under src/main/java a line, # comments) as not compiling yet.
#   included-sources.sh SRC_DIR EXCLUDED_LIST OUT_DIR
set -euo pipefail
SRC=$1; LIST=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$SRC"/. "$OUT"/
n=0
while read -r f || [ -n "$f" ]; do
  f=${f%%#*}; f=$(echo "$f" | xargs); [ -n "$f" ] || continue
  rm -f "$OUT/$f"; n=$((n + 1))
done < "$LIST"
echo "included-sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) files, $n left out"
