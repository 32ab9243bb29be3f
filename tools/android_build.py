#!/usr/bin/env python3
"""The Android steps of the Maven build, run by exec-maven-plugin in generate-sources.

1. Unpacks each AAR that maven-dependency-plugin copied into target/aars (target/test-aars for the
   test scope): classes.jar and libs/*.jar go into target/classes (target/test-classes). Classes
   built against the old support library (SmartRefreshLayout's AARs) get their AndroidX names, as
   Android's Jetifier gives them (JETIFIED).
2. Compiles the AARs' res/ and src/main/res with aapt2, links them against Debian's framework-res.apk
   into target/resources.ap_ (with src/main/assets), writes the app's R, com.nornelix.base.R (the same table) and an R for
   each library package that has an R.txt, holding only that library's symbols.
3. Writes com/android/tools/test_config.properties, which Robolectric reads, into target/test-classes.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "com.nornelix.daqiandy"
EXTRA_PACKAGES = ["com.nornelix.base"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


JETIFIED = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """A class file with its constant pool's support-library names replaced by the AndroidX ones."""
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    index = 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIED:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or (n.startswith("META-INF/") and not n.endswith(".kotlin_module")):
                continue
            data = z.read(n)
            if n.endswith(".class") and b"android/support/" in data:
                data = jetify(data)
            os.makedirs(os.path.dirname(os.path.join(dest, n)), exist_ok=True)
            with open(os.path.join(dest, n), "wb") as f:
                f.write(data)


def explode(aar):
    """Unzips an AAR once into target/aar-exploded/<name> and returns that folder."""
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(TARGET, "aar-exploded", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    return out


def aars(folder, skip=()):
    d = os.path.join(TARGET, folder)
    if not os.path.isdir(d):
        return []
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith(".aar") and f not in skip)


def unpack_classes(aar_list, classes):
    os.makedirs(classes, exist_ok=True)
    for aar in aar_list:
        ex = explode(aar)
        jars = [os.path.join(ex, "classes.jar")]
        libs = os.path.join(ex, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                unpack_jar(j, classes)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def read_symbols(path):
    """(type, name) -> (java type, value) of an R.txt."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, table, keys, out_dir):
    by_type = {}
    for t, n in keys:
        if (t, n) in table:
            by_type.setdefault(t, []).append(n)
    lines = [f"package {package};", "", "public final class R {"]
    for t in sorted(by_type):
        lines.append(f"    public static final class {t} {{")
        for n in sorted(by_type[t]):
            jt, v = table[(t, n)]
            lines.append(f"        public static {jt} {n} = {'new int[]' + v if jt == 'int[]' else v};")
        lines.append("    }")
    lines.append("}")
    d = os.path.join(out_dir, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(" ".join(cmd[:3]) + " failed:\n" + r.stdout + r.stderr)
        sys.exit(1)


def resources(aar_list):
    compiled = os.path.join(TARGET, "res-compiled")
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(compiled, exist_ok=True)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    inputs, libraries = [], []
    for aar in aar_list:
        ex = explode(aar)
        res = os.path.join(ex, "res")
        zip_out = os.path.join(compiled, os.path.basename(ex) + ".zip")
        if os.path.isdir(res) and os.listdir(res):
            if not os.path.exists(zip_out):
                run(["aapt2", "compile", "--dir", res, "-o", zip_out])
            inputs.append(zip_out)
        r_txt = os.path.join(ex, "R.txt")
        manifest = os.path.join(ex, "AndroidManifest.xml")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) and os.path.exists(manifest):
            libraries.append((manifest_package(manifest), r_txt))
    app_zip = os.path.join(compiled, "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run(["aapt2", "compile", "--dir", os.path.join(ROOT, "src", "main", "res"), "-o", app_zip])
    symbols = os.path.join(TARGET, "R.txt")
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "--auto-add-overlay", "--no-version-vectors", "-o", os.path.join(TARGET, "resources.ap_"),
           "--java", r_dir, "--output-text-symbols", symbols]
    for i in inputs + [app_zip]:
        cmd += ["-R", i]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(cmd)
    table = read_symbols(symbols)
    for package in EXTRA_PACKAGES:
        write_r(package, table, table.keys(), r_dir)
    keys_by_package = {}
    for package, r_txt in libraries:
        if package and package != APP_PACKAGE:
            keys_by_package.setdefault(package, set()).update(read_symbols(r_txt).keys())
    for package, keys in keys_by_package.items():
        write_r(package, table, keys, r_dir)


def test_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    main_aars = aars("aars")
    unpack_classes(main_aars, os.path.join(TARGET, "classes"))
    unpack_classes(aars("test-aars", skip={os.path.basename(a) for a in main_aars}),
                   os.path.join(TARGET, "test-classes"))
    resources(main_aars)
    test_config()


if __name__ == "__main__":
    main()
