#!/usr/bin/env python3
"""The Android steps of the Maven build (generate-sources), as Android's own build would do them.

1. Copies src/main/java, stubs/ and the React Native community packages' Java sources
   (node_modules/<package>/android/src/main/java, from build/npm.sh) into target/src-main, less the
   files README.md lists as left out; writes each such package's BuildConfig as its Gradle build would.
2. Unpacks each AAR (jetifying those built on the old support library) (target/aars.txt, target/test-aars.txt from maven-dependency-plugin): its classes
   go to target/classes (test-only ones to target/test-classes), its res/ to aapt.
3. Jetifies arouter-compiler (target/arouter-compiler, from maven-dependency-plugin) into the file-based Maven
   repository target/arouter-repo as com.alibaba:arouter-compiler:1.5.2-jetified, for the kapt execution.
4. Runs Debian's aapt over the manifest, src/main/res, src/main/assets and the AARs' res: the resource
   apk for Robolectric, R for the app package, and R for each module and AAR package from R.txt.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(TARGET, "src-main")
APP = "com.lanmenex.smartlife"
MODULES = ["common", "device", "family", "login", "main", "scan", "smart", "user", "weather", "rn", "recource"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
JETIFY = ("arouter-api-",)  # AARs built on the old support library
# buildConfigField values the community packages' build.gradle files give by default
BUILD_CONFIG_FIELDS = {"com.reactnativecommunity.asyncstorage": ["Long AsyncStorage_db_size = 6L",
                                                                 "boolean AsyncStorage_useDedicatedExecutor = false"]}


def npm_packages():
    """(android/src/main directory, manifest package) of each React Native community package."""
    found = []
    for pattern in ("*", "@*/*"):
        for main in sorted(glob.glob(os.path.join(ROOT, "node_modules", pattern, "android/src/main"))):
            manifest = os.path.join(main, "AndroidManifest.xml")
            if os.path.isdir(os.path.join(main, "java")) and os.path.exists(manifest):
                found.append((main, re.search(r'package="([^"]+)"', open(manifest).read()).group(1)))
    return found


def left_out():
    """The files between the README's left-out markers: lines '- `path`: reason'."""
    text = open(os.path.join(ROOT, "README.md"), encoding="utf-8").read()
    part = text.split("<!-- left-out -->")[1].split("<!-- /left-out -->")[0]
    return set(re.findall(r"^- `([^`]+)`", part, re.M))


def sync_sources():
    skip = left_out()
    wanted = {}
    npm_java = [os.path.join(m, "java") for m, _ in npm_packages()]
    npm_java += glob.glob(os.path.join(ROOT, "node_modules/*/android/lib/src/main/java"))  # gesture-handler's core module
    for base in ["src/main/java", "stubs"] + [os.path.relpath(j, ROOT) for j in npm_java]:
        for d, dirs, files in os.walk(os.path.join(ROOT, base)):
            if d == os.path.join(ROOT, "stubs"):
                dirs.remove("cloud")  # the cloud stand-in is a server beside the app, built with the tests
            for f in files:
                if f.endswith((".java", ".kt")):
                    path = os.path.join(d, f)
                    rel = os.path.relpath(path, ROOT)
                    if rel not in skip:
                        wanted[os.path.relpath(path, os.path.join(ROOT, base))] = path
    for d, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SRC)
            if rel not in wanted and f not in ("R.java", "BuildConfig.java"):
                os.remove(os.path.join(d, f))
    for rel, path in wanted.items():
        out = os.path.join(SRC, rel)
        data = open(path, "rb").read()
        if not os.path.exists(out) or open(out, "rb").read() != data:
            os.makedirs(os.path.dirname(out), exist_ok=True)
            open(out, "wb").write(data)


# aapt v1 rejects some spellings that aapt2 takes in AAR res
FIXES = [
    (re.compile(r'<id name="([^"]+)"\s*/>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'(<attr name="android:[^"]+")\s+format="[^"]*"'), r'\1'),
    (re.compile(r'<attr format="[^"]*" (name="android:[^"]+")'), r'<attr \1'),
    (re.compile(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>'), r'<item name="\1" type="dimen" format="fraction">\2</item>'),
]


def fix_res(res):
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(d, f)
            text = open(path, encoding="utf-8").read()
            new = text
            for pattern, repl in FIXES:
                new = pattern.sub(repl, new)
            if not os.path.basename(d).startswith("values"):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aar", name)
    if not os.path.exists(os.path.join(out, ".done")):
        shutil.rmtree(out, ignore_errors=True)
        if name.startswith(JETIFY):
            jetified = os.path.join(TARGET, name + "-jetified.aar")
            subprocess.run(["java", "-cp", os.path.join(TARGET, "jetifier", "*"),
                            os.path.join(ROOT, "build", "Jetify.java"), aar, jetified], check=True)
            aar = jetified
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        if os.path.isdir(os.path.join(out, "res")):
            fix_res(os.path.join(out, "res"))
        open(os.path.join(out, ".done"), "w").close()
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return out, package


def jetify_compiler():
    """arouter-compiler looks for android.support.v4.app.Fragment (NullPointerException without it) and
    takes no androidx Fragment route unless jetified, as Android's build does with enableJetifier."""
    name = "arouter-compiler-1.5.2"
    src = os.path.join(TARGET, "arouter-compiler", name)
    out = os.path.join(TARGET, "arouter-repo", "com", "alibaba", "arouter-compiler", "1.5.2-jetified",
                       "arouter-compiler-1.5.2-jetified")
    if os.path.exists(out + ".jar"):
        return
    os.makedirs(os.path.dirname(out), exist_ok=True)
    pom = open(src + ".pom", encoding="utf-8").read()
    open(out + ".pom", "w", encoding="utf-8").write(
        pom.replace("<version>1.5.2</version>", "<version>1.5.2-jetified</version>", 1))
    subprocess.run(["java", "-cp", os.path.join(TARGET, "jetifier", "*"),
                    os.path.join(ROOT, "build", "Jetify.java"), src + ".jar", out + ".jar"], check=True)


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def symbols(path):
    """R.txt lines keyed by (type, name)."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = parts
    return table


def write_build_config(package):
    fields = ["boolean DEBUG = false", 'String LIBRARY_PACKAGE_NAME = "%s"' % package, 'String BUILD_TYPE = "release"']
    text = "\n".join(["/* Written by build/android.py as the package's Gradle build writes it. */", "package %s;" % package, "",
                      "public final class BuildConfig {"] +
                     ["  public static final %s;" % f for f in fields + BUILD_CONFIG_FIELDS.get(package, [])] + ["}"]) + "\n"
    out = os.path.join(SRC, *package.split("."), "BuildConfig.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    if not os.path.exists(out) or open(out, encoding="utf-8").read() != text:
        open(out, "w", encoding="utf-8").write(text)


def write_r(package, table, keys):
    by_type = {}
    for key in keys:
        if key in table:
            by_type.setdefault(key[0], []).append(table[key])
    lines = ["/* Written by build/android.py from aapt's R.txt. */", "package %s;" % package, "",
             "public final class R {"]
    for kind in sorted(by_type):
        lines.append("    public static final class %s {" % kind)
        for jtype, _, name, value in sorted(by_type[kind], key=lambda p: p[2]):
            lines.append("        public static final %s %s = %s;" % (jtype, name, value.strip()))
        lines.append("    }")
    lines.append("}")
    out = os.path.join(SRC, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    text = "\n".join(lines) + "\n"
    if not os.path.exists(out) or open(out, encoding="utf-8").read() != text:
        open(out, "w", encoding="utf-8").write(text)


def main():
    sync_sources()
    jetify_compiler()
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    main_aars = read_list("aars.txt")
    libraries = [unpack(aar, classes) for aar in main_aars]
    for aar in read_list("test-aars.txt"):
        if aar not in main_aars:
            unpack(aar, test_classes)

    res_args = []
    for out, _ in libraries:
        if os.path.isdir(os.path.join(out, "res")):
            res_args += ["-S", os.path.join(out, "res")]
    for main_dir, _ in npm_packages():
        if os.path.isdir(os.path.join(main_dir, "res")):
            res_args += ["-S", os.path.join(main_dir, "res")]
    app_res = os.path.join(ROOT, "src/main/res")
    assets = os.path.join(ROOT, "src/main/assets")
    symbols_dir = os.path.join(TARGET, "r")
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "--max-res-version", "29",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", app_res] + res_args + ["-m", "-J", symbols_dir, "--output-text-symbols", symbols_dir, "-F", apk]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    table = symbols(os.path.join(symbols_dir, "R.txt"))
    for package in [APP] + ["%s.%s" % (APP, m) for m in MODULES]:
        write_r(package, table, table.keys())
    for main_dir, package in npm_packages():
        write_build_config(package)
        if os.path.isdir(os.path.join(main_dir, "res")):
            write_r(package, table, table.keys())
    for out, package in libraries:
        r_txt = os.path.join(out, "R.txt")
        if package != APP and os.path.exists(r_txt):
            write_r(package, table, symbols(r_txt).keys())

    config = os.path.join(test_classes, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP)


if __name__ == "__main__":
    main()
