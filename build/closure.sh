#!/bin/bash
# Developer check: compiles the given classes' files with the rest of the tree on javac's -sourcepath, so javac
# reads only what they reach, and prints the errors per file of that closure (the Kotlin classes of the last
# landing on the class path).  e.g. build/closure.sh com/seldeno/picent/app/AlbumApplication.java
cd "$(dirname "$0")/.."
out=$(mktemp -d)
# A Kotlin class that names a nested Java type (Outer$Inner) makes javac look for a file of Outer$Inner itself,
# which a source-path-only Outer.java never is ("class file for Outer$Inner not found") unless some Java file has
# entered Outer first: name those outer files explicitly.
outers=$(grep -rhoaE '[a-z][a-z0-9_]*(/[A-Za-z0-9_]+)*/[A-Z][A-Za-z0-9_]*\$[A-Z][A-Za-z0-9_]*' target/kotlin-classes 2>/dev/null \
  | cut -d'$' -f1 | sort -u | while read c; do ls src/main/java/$c.java stubs/$c.java 2>/dev/null; done)
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -implicit:class -XDshould-stop.ifError=FLOW -d "$out/classes" \
  -sourcepath "src/main/java:stubs:target/generated-sources/r" \
  -cp "target/kotlin-classes:target/aar-classes:$(cat target/cp.txt)" $( (for f in "$@"; do ls src/main/java/$f stubs/$f 2>/dev/null; done; echo "$outers") | sort -u) > "$out/log" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/log" | cut -d: -f1 | sort | uniq -c | sort -rn > "$out/counts"
echo "errors: $(grep -c ': error' "$out/log") in $(wc -l < "$out/counts") files (full log: $out/log)"
cat "$out/counts"
