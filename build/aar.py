#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Puts the classes of every AAR in target/aars on the class path (unpacked into target/aar-classes, copied to
   target/classes).
2. Copies the .kt files that the pom does not exclude into target/kt-src (the Kotlin compiler has no excludes).
3. Runs Debian's aapt over src/main/res and the AARs' res: R.java for the app, the other packages whose R the
   code uses and the AARs' packages, and target/resources.ap_ for Robolectric (with src/main/assets).
4. Writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_PACKAGE = "com.seldeno.picent"
# Packages other than the app's whose R the code uses (the in-tree com.syronix.* R.java files stay as they are).
EXTRA_PACKAGES = [
    "com.seldeno.lansongvideoedit", "com.seldeno.ad", "com.bramerel.recover", "com.seldeno.recover",
    "com.example.wxclear", "com.eldatix.clean", "com.eldatix.clean.feature.commonui", "com.seldeno.next.common",
    "com.qq.e", "cn.tellerel.lib_widget", "com.eldatix.clean.feature.piccache",
]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def excludes():
    pom = open(os.path.join(ROOT, "pom.xml"), encoding="utf-8").read()
    return re.findall(r"<exclude>([^<]+)</exclude>", pom)


def excluded(rel, patterns):
    for p in patterns:
        rx = re.escape(p).replace(r"\*\*/", "(.*/)?").replace(r"\*\*", ".*").replace(r"\*", "[^/]*")
        if re.fullmatch(rx, rel):
            return True
    return False


def unpack_aars():
    classes = os.path.join(T, "aar-classes")
    os.makedirs(classes, exist_ok=True)
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar", name)
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as j:
                        for n in j.namelist():
                            if n.endswith(".class") and not n.startswith("META-INF/"):
                                j.extract(n, classes)
            # old aapt knows no <id name="…"/> tag (lifecycle, savedstate): the same id as an <item>
            for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
                text = open(values, encoding="utf-8").read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(values, "w", encoding="utf-8").write(fixed)
            open(stamp, "w").close()
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            packages.append(pkg)
    shutil.copytree(classes, os.path.join(T, "classes"), dirs_exist_ok=True)
    return packages, res_dirs


def copy_kotlin(patterns):
    dst = os.path.join(T, "kt-src")
    shutil.rmtree(dst, ignore_errors=True)
    for src_root in ("src/main/java", "stubs"):
        base = os.path.join(ROOT, src_root)
        for path in glob.glob(os.path.join(base, "**", "*.kt"), recursive=True):
            rel = os.path.relpath(path, base).replace(os.sep, "/")
            if not excluded(rel, patterns):
                os.makedirs(os.path.dirname(os.path.join(dst, rel)), exist_ok=True)
                shutil.copy(path, os.path.join(dst, rel))
    os.makedirs(dst, exist_ok=True)


def aapt(packages, res_dirs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_res = os.path.join(ROOT, "src", "main", "res")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    for r in ([app_res] if os.path.isdir(app_res) else []) + res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    extra = [p for p in EXTRA_PACKAGES + packages if p != APP_PACKAGE]
    cmd += ["--extra-packages", ":".join(dict.fromkeys(extra))]
    subprocess.run(cmd, check=True)


def test_config():
    d = os.path.join(T, "classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    pkgs, res = unpack_aars()
    copy_kotlin(excludes())
    aapt(pkgs, res)
    test_config()
