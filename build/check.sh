#!/bin/bash
# Developer check: compiles ALL Java files of src/main/java and stubs/ (excluded or not, but the X.N.java slices)
# with javac against the build's class path and prints the error count per file, then the errors of the files
# whose paths contain one of the given words.  Run `mvn -q compile` once first (it unpacks the AARs and writes R);
# the Kotlin classes that build/grow.py last compiled (target/kotlin-classes) are on the class path.
#   build/check.sh                      # counts per file
#   build/check.sh com/jess/arms stubs/ # and those files' errors
cd "$(dirname "$0")/.."
out=$(mktemp -d)
[ -s target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null | grep -vE '\.[0-9]+\.java$' > "$out/files"
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -implicit:none -XDshould-stop.ifError=FLOW -d "$out/classes" \
  -cp "target/kotlin-classes:target/aar-classes:$(cat target/cp.txt)" @"$out/files" > "$out/log" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/log" | cut -d: -f1 | sort | uniq -c | sort -rn > "$out/counts"
echo "errors: $(grep -c ': error' "$out/log") in $(wc -l < "$out/counts") files (full log: $out/log)"
if [ $# -gt 0 ]; then
  for w in "$@"; do awk -v w="$w" '/^[^ ]+\.java:[0-9]+: error/ {show = index($0, w) > 0} show' "$out/log"; done
else
  head -50 "$out/counts"
fi
