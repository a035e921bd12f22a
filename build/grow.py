#!/usr/bin/env python3
"""Integrator's tool: finds the largest set of source files (src/main/java and stubs/) that compiles on its own and
rewrites the <excludes> of pom.xml to name the rest.  Kotlin files are compiled with kotlinc (the jars that the
kotlin-maven-plugin brought into ~/.m2), Java files with javac, in turns, until neither drops a file.
Run `mvn -q compile` once first (AAR classes, R, target/cp.txt).  Usage: python3 build/grow.py [--dry]
"""
import glob, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
ROOTS = ["src/main/java", "stubs"]
M2 = os.path.expanduser("~/.m2/repository")
KVER = re.search(r"<kotlin.version>([^<]+)<", open("pom.xml").read()).group(1)
if not os.path.exists("target/cp.txt"):
    subprocess.run("mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile",
                   shell=True, check=True)
CP = "target/aar-classes:" + open("target/cp.txt").read().strip()


def kotlinc_cp():
    jars = []
    for pat in ["org/jetbrains/kotlin/kotlin-compiler-embeddable/%s/*.jar" % KVER,
                "org/jetbrains/kotlin/kotlin-stdlib/%s/*.jar" % KVER,
                "org/jetbrains/kotlin/kotlin-script-runtime/%s/*.jar" % KVER,
                "org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar",
                "org/jetbrains/kotlin/kotlin-daemon-embeddable/%s/*.jar" % KVER,
                "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar",
                "org/jetbrains/intellij/deps/trove4j/*/*.jar", "org/jetbrains/annotations/13.0/*.jar"]:
        jars += [j for j in glob.glob(os.path.join(M2, pat)) if not j.endswith(("-sources.jar", "-javadoc.jar"))]
    return ":".join(jars)


def all_sources():
    files = {}
    for r in ROOTS:
        for p in glob.glob(os.path.join(r, "**", "*.*"), recursive=True):
            if p.endswith((".java", ".kt")) and not re.search(r"\.\d+\.java$", p):
                files[p] = os.path.relpath(p, r).replace(os.sep, "/")
    return files


def kotlin_pass(kts, javas, tmp):
    if not kts:
        return set(), None
    jroot = os.path.join(tmp, "jsrc")
    shutil.rmtree(jroot, ignore_errors=True)
    # each file at its package's path below one root, as the Kotlin compiler looks Java classes up
    for j in javas:
        d = os.path.join(jroot, os.path.dirname(REL[j]))
        os.makedirs(d, exist_ok=True)
        shutil.copy(j, d)
    for g in glob.glob("target/generated-sources/r/**/*.java", recursive=True):
        d = os.path.join(jroot, os.path.dirname(os.path.relpath(g, "target/generated-sources/r")))
        os.makedirs(d, exist_ok=True)
        shutil.copy(g, d)
    out = os.path.join(tmp, "kout")
    shutil.rmtree(out, ignore_errors=True)
    std = glob.glob(os.path.join(M2, "org/jetbrains/kotlin/kotlin-stdlib/%s/kotlin-stdlib-%s.jar" % (KVER, KVER)))[0]
    cmd = ["java", "-Xmx6g", "-cp", kotlinc_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib",
           "-no-reflect", "-jvm-target", "17", "-nowarn", "-Xnullability-annotations=@android.annotation:warn", "-cp", CP + ":" + std, "-d", out,
           "-Xjava-source-roots=" + jroot] + sorted(kts)
    r = subprocess.run(cmd, capture_output=True, text=True)
    log = r.stdout + r.stderr
    bad = set()
    for m in re.finditer(r"^(?:e: file://(\S+?\.kt):\d+:\d+ |(\S+?\.kt):\d+:\d+: error)", log, re.M):
        bad.add(os.path.relpath(m.group(1) or m.group(2), ROOT))
    if r.returncode != 0 and not bad:
        print(log[-3000:])
        raise SystemExit("kotlinc failed without file errors")
    return bad, out


def java_pass(javas, kout, tmp):
    lst = os.path.join(tmp, "files")
    open(lst, "w").write("\n".join(sorted(javas) + glob.glob("target/generated-sources/r/**/*.java", recursive=True)))
    cp = CP + (":" + kout if kout else "")
    r = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000", "-implicit:none",
                        "-sourcepath", os.path.join(tmp, "none"), "-d", os.path.join(tmp, "jout"), "-cp", cp, "@" + lst],
                       capture_output=True, text=True)
    log = r.stdout + r.stderr
    bad = set(m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error", log, re.M))
    if r.returncode != 0 and not bad:
        print(log[-3000:])
        raise SystemExit("javac failed without file errors")
    return bad


def patterns(files, included):
    rel_in = set(files[p] for p in included)
    has_in = set()
    for r in rel_in:
        parts = r.split("/")[:-1]
        for i in range(1, len(parts) + 1):
            has_in.add("/".join(parts[:i]))
    out, seen = [], set()
    for p in sorted(set(files[p] for p in files if p not in included)):
        if p in rel_in:
            continue
        parts = p.split("/")[:-1]
        top = next(("/".join(parts[:i]) for i in range(1, len(parts) + 1) if "/".join(parts[:i]) not in has_in), None)
        if top:
            if top not in seen:
                seen.add(top)
                out.append(top + "/**")
        else:
            out.append(p)
    return out


REL = {}


def main():
    files = all_sources()
    REL.update(files)
    javas = set(p for p in files if p.endswith(".java"))
    kts = set(p for p in files if p.endswith(".kt"))
    tmp = tempfile.mkdtemp()
    kout = None
    for it in range(30):
        kbad, kout = kotlin_pass(kts, javas, tmp)
        kts -= kbad
        while kbad:
            kbad, kout = kotlin_pass(kts, javas, tmp)
            kts -= kbad
        if it == 0 and kout:  # the Kotlin classes that compile beside the whole tree: build/check.sh uses them
            shutil.rmtree("target/kotlin-classes", ignore_errors=True)
            shutil.copytree(kout, "target/kotlin-classes")
        jbad = java_pass(javas, kout, tmp)
        print("round %d: %d kotlin, %d java, %d java dropped" % (it, len(kts), len(javas), len(jbad)), flush=True)
        if not jbad:
            break
        javas -= jbad
    included = javas | kts
    pats = patterns(files, included)
    print("%d files compile; %d exclude patterns" % (len(included), len(pats)))
    if "--dry" in sys.argv:
        return
    pom = open("pom.xml").read()
    start = pom.index("          <excludes>")
    end = pom.index("          </excludes>")
    head = "          <excludes>\n"
    body = "".join("            <exclude>%s</exclude>\n" % p for p in pats)
    open("pom.xml", "w").write(pom[:start] + head + body + pom[end:])


if __name__ == "__main__":
    main()
