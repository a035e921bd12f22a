#!/bin/bash
# Developer check for Kotlin: compiles ALL .kt files of src/main/java and stubs/ with kotlinc (the jars that the
# kotlin-maven-plugin brought into ~/.m2), the Java sources visible, and prints the error count per file, then the
# errors of the files whose paths contain one of the given words.  Run `mvn -q compile` once first.
cd "$(dirname "$0")/.."
M2=~/.m2/repository; V=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml)
KCP=$(ls $M2/org/jetbrains/kotlin/{kotlin-compiler-embeddable,kotlin-stdlib,kotlin-script-runtime,kotlin-daemon-embeddable}/$V/*-$V.jar \
  $M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*-1.8.0.jar \
  $M2/org/jetbrains/intellij/deps/trove4j/*/*.jar $M2/org/jetbrains/annotations/13.0/*.jar | tr '\n' ':')
out=$(mktemp -d)
find src/main/java stubs -name '*.kt' > "$out/files"
java -Xmx6g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:warn -d "$out/classes" \
  -cp "target/aar-classes:$(cat target/cp.txt):$M2/org/jetbrains/kotlin/kotlin-stdlib/$V/kotlin-stdlib-$V.jar" \
  -Xjava-source-roots=src/main/java,stubs,target/generated-sources/r @"$out/files" > "$out/log" 2>&1
grep -oE '^[^ :]+\.kt:[0-9]+:[0-9]+: error' "$out/log" | cut -d: -f1 | sort | uniq -c | sort -rn > "$out/counts"
echo "kotlin errors: $(grep -c ': error:' "$out/log") in $(wc -l < "$out/counts") files (full log: $out/log)"
if [ $# -gt 0 ]; then
  for w in "$@"; do grep -A2 -E "^[^ ]*$w[^ ]*\.kt:[0-9]+:[0-9]+: error" "$out/log"; done
else
  head -40 "$out/counts"
fi
