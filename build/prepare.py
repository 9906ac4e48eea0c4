#!/usr/bin/env python3
"""Build step (generate-sources): brings the AARs and the apklib into the build without Gradle.

- unpacks each aar (uCrop's jetified copy) and puts its classes into target/classes;
- unpacks the ViewPagerIndicator apklib and rewrites its sources to androidx (target/vpi/src);
- merges the aars' <application> children into the app's manifest (target/AndroidManifest.xml);
- runs Debian's aapt once for the app and every library: R.java (target/r) and target/app.ap_;
- writes the test_config.properties Robolectric reads.
Usage: prepare.py FRAMEWORK_RES_APK   (run from the project's root, after target/aars.txt exists)
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = sys.argv[1]
APP_PACKAGE = 'com.teldalin.Gatalk3'
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID)


def unpack(path, dest):
    if not os.path.isdir(dest):
        zipfile.ZipFile(path).extractall(dest)
    return dest


def fix_ids(res):
    """aapt 1 rejects aapt2's <id name=.../>."""
    for d, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(d, f)
                s = open(p, encoding='utf-8').read()
                n = re.sub(r'<id name=', '<item type="id" name=', s)
                if n != s:
                    open(p, 'w', encoding='utf-8').write(n)


def libraries():
    libs = []
    for path in open(os.path.join(T, 'aars.txt')).read().strip().split(os.pathsep):
        name = os.path.basename(path)
        jetified = os.path.join(T, 'jetified', name)
        if os.path.exists(jetified):
            path = jetified
        if name.endswith('.apklib'):
            libs.append(vpi(path))
            continue
        d = unpack(path, os.path.join(T, 'aar', name[:-4]))
        classes = os.path.join(T, 'classes')
        jars = [os.path.join(d, 'classes.jar')]
        if os.path.isdir(os.path.join(d, 'libs')):
            jars += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs'))) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                z = zipfile.ZipFile(jar)
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
        libs.append(d)
    return libs


def vpi(path):
    """ViewPagerIndicator ships sources for the old support library: rewrite them to androidx."""
    d = os.path.join(T, 'vpi')
    if not os.path.isdir(d):
        unpack(path, d)
        shutil.rmtree(os.path.join(d, 'libs'), ignore_errors=True)
        for w, _, files in os.walk(os.path.join(d, 'src')):
            for f in files:
                p = os.path.join(w, f)
                s = open(p, encoding='utf-8').read()
                for a, b in [('android.support.v4.view.ViewPager', 'androidx.viewpager.widget.ViewPager'),
                             ('android.support.v4.view.PagerAdapter', 'androidx.viewpager.widget.PagerAdapter'),
                             ('android.support.v4.view.MotionEventCompat', 'androidx.core.view.MotionEventCompat'),
                             ('android.support.v4.view.ViewConfigurationCompat', 'androidx.core.view.ViewConfigurationCompat'),
                             ('FloatMath.ceil', '(float) Math.ceil'), ('import android.util.FloatMath;', ''),
                             ('hasDividerBeforeChildAt', 'vpiHasDividerBeforeChildAt')]:
                    s = s.replace(a, b)
                open(p, 'w', encoding='utf-8').write(s)
    return d


def merge_manifest(libs):
    tree = ET.parse(os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    manifest = tree.getroot()
    app = manifest.find('application')
    key = '{%s}name' % ANDROID
    have = {(e.tag, e.get(key)): e for e in app}
    perms = {e.get(key) for e in manifest.findall('uses-permission')}
    for d in libs:
        m = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(m):
            continue
        text = open(m, encoding='utf-8').read().replace('${applicationId}', APP_PACKAGE)
        root = ET.fromstring(text)
        for e in root.findall('uses-permission'):
            if e.get(key) not in perms:
                perms.add(e.get(key))
                manifest.insert(0, strip_tools(e))
        lib_app = root.find('application')
        if lib_app is None:
            continue
        for e in lib_app:
            if e.get('{%s}node' % TOOLS) == 'remove':
                continue
            e = strip_tools(e)
            name = e.get(key)
            if name and name.startswith('.'):
                name = root.get('package') + name
                e.set(key, name)
            old = have.get((e.tag, name))
            if old is None:
                app.append(e)
                have[(e.tag, name)] = e
            else:
                names = {(c.tag, c.get(key)) for c in old}
                for c in e:
                    if (c.tag, c.get(key)) not in names:
                        old.append(c)
    out = os.path.join(T, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def strip_tools(e):
    for el in e.iter():
        for a in [a for a in el.attrib if a.startswith('{%s}' % TOOLS)]:
            del el.attrib[a]
    return e


def run_aapt(libs, manifest):
    stub = os.path.join(T, 'stub')
    os.makedirs(os.path.join(stub, 'res/values'), exist_ok=True)
    open(os.path.join(stub, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>')
    open(os.path.join(stub, 'res/values/attrs.xml'), 'w').write(
        '<resources><attr name="lStar" format="float"/>'
        '<public type="attr" name="lStar" id="0x01010647"/></resources>')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', stub + '/AndroidManifest.xml', '-S', stub + '/res',
                    '-F', os.path.join(T, 'stub.apk')], check=True)
    packages, res = [], []
    for d in libs:
        m = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(m):
            packages.append(re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read()).group(1))
        if os.path.isdir(os.path.join(d, 'res')):
            fix_ids(os.path.join(d, 'res'))
            res += ['-S', os.path.join(d, 'res')]
    shutil.rmtree(os.path.join(T, 'r'), ignore_errors=True)
    os.makedirs(os.path.join(T, 'r'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', ':'.join(packages),
           '-M', manifest, '-S', os.path.join(ROOT, 'src/main/res')] + res + [
           '-I', FRAMEWORK, '-I', os.path.join(T, 'stub.apk'), '-J', os.path.join(T, 'r'),
           '-F', os.path.join(T, 'app.ap_')]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(1)


def main():
    libs = libraries()
    manifest = merge_manifest(libs)
    run_aapt(libs, manifest)
    d = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_resource_apk=%s\n' % (manifest, os.path.join(T, 'app.ap_')))


main()
