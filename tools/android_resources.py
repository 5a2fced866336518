#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do for this app.

usage: android_resources.py BUILD_DIR FRAMEWORK_RES_APK

1. Unpacks every AAR that Maven copied to BUILD_DIR/aar-files and puts its classes (classes.jar, libs/*.jar) into
   BUILD_DIR/classes,
   which is on the compile and test class paths.
2. Compiles the resources of every AAR, of the project's own libraries and stand-ins (src/*/ and stubs/*/ with an
   AndroidManifest.xml and res/) and of
   the app (src/main) with aapt2, links them into BUILD_DIR/resources.ap_ and generates R for the app and for
   every library package (BUILD_DIR/generated-sources/r).
3. Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest, the resource
   APK and the assets are (binary resources).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

build, framework = os.path.abspath(sys.argv[1]), sys.argv[2]
project = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
for aar_file in glob.glob(os.path.join(build, "aar-files", "*.aar")):
    folder = os.path.join(build, "aar", os.path.basename(aar_file)[:-4])
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar_file) as z:
            z.extractall(folder)
aars = sorted(glob.glob(os.path.join(build, "aar", "*")))
classes = os.path.join(build, "classes")
work = os.path.join(build, "aapt")
os.makedirs(classes, exist_ok=True)
os.makedirs(work, exist_ok=True)

# aapt2 2.19 and the API 29 framework-res.apk know neither <macro> nor these attributes of later APIs
UNKNOWN_ATTRS = re.compile(r'\s+android:(lStar|fontVariationSettings|dialogCornerRadius|\w+Api3[0-9]+)="[^"]*"')


def run(*args):
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode:
        sys.exit("%s\n%s%s" % (" ".join(args[:3]), result.stdout, result.stderr))


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


# 1. classes
for aar in aars:
    marker = os.path.join(aar, ".classes-done")
    if os.path.exists(marker):
        continue
    for jar in [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if not name.endswith("/") and not name.startswith("META-INF/versions/") \
                            and name != "module-info.class":
                        z.extract(name, classes)
    open(marker, "w").close()


# 2. resources
def fixed_res(name, res):
    """A copy of a library's res with @macro references inlined and unknown attributes dropped."""
    out = os.path.join(work, "res-" + name)
    if os.path.isdir(out):
        return out
    shutil.copytree(res, out)
    for folder in glob.glob(os.path.join(out, "*")):
        level = re.search(r"-v(\d+)$", folder)
        if level and int(level.group(1)) > 29:  # what a device at the framework-res.apk's API 29 never reads
            shutil.rmtree(folder)
    files = glob.glob(os.path.join(out, "**", "*.xml"), recursive=True)
    macros = {}
    for f in files:
        if os.sep + "values" in f:
            for key, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
                macros[key] = value.strip()
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        for _ in range(5):
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        new = UNKNOWN_ATTRS.sub("", new)
        # a styleable entry keeps its R field (Styleable_android_lStar) as a local attribute that nothing sets
        new = re.sub(r'<attr name="android:(lStar|fontVariationSettings)"\s*/>', r'<attr name="android_\1" format="string"/>', new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)
    return out


libraries = []  # (package, compiled flat zip)
for aar in aars:
    res = os.path.join(aar, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    name = os.path.basename(aar)
    flat = os.path.join(work, name + ".zip")
    if not os.path.exists(flat):
        run("aapt2", "compile", "--dir", fixed_res(name, res), "-o", flat)
    libraries.append((package_of(os.path.join(aar, "AndroidManifest.xml")), flat))

own = [m for m in glob.glob(os.path.join(project, "src", "*", "AndroidManifest.xml"))
       + glob.glob(os.path.join(project, "stubs", "*", "AndroidManifest.xml"))
       if os.path.basename(os.path.dirname(m)) not in ("main", "test")]
for manifest in sorted(own):
    folder = os.path.dirname(manifest)
    flat = os.path.join(work, "own-" + os.path.basename(folder) + ".zip")  # src/adslib, stubs/speedviewlib
    run("aapt2", "compile", "--dir", os.path.join(folder, "res"), "-o", flat)
    libraries.append((package_of(manifest), flat))

main = os.path.join(project, "src", "main")
app_flat = os.path.join(work, "app.zip")
run("aapt2", "compile", "--dir", os.path.join(main, "res"), "-o", app_flat)

r_dir = os.path.join(build, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(build, "resources.ap_")
# the framework-res.apk's API 29 lacks these manifest attributes (API 31, 34): link a copy without them
linked_manifest = os.path.join(work, "AndroidManifest.xml")
with open(linked_manifest, "w", encoding="utf-8") as f:
    f.write(re.sub(r'\s+android:(dataExtractionRules|foregroundServiceType)="[^"]*"', "",
                   open(os.path.join(main, "AndroidManifest.xml"), encoding="utf-8").read()))
link = ["aapt2", "link", "-I", framework, "--manifest", linked_manifest,
        "-o", apk, "--java", r_dir, "--auto-add-overlay", "--no-version-vectors",
        "--extra-packages", ":".join(sorted({p for p, _ in libraries}))]
assets = os.path.join(main, "assets")
if os.path.isdir(assets):
    link += ["-A", assets]
for _, flat in libraries:
    link += ["-R", flat]
run(*link, app_flat)

# 3. Robolectric's build-system properties
config = os.path.join(classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(main, "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_merged_assets=%s\n" % assets)
    f.write("android_custom_package=com.example.myapplication\n")
