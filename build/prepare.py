#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (no Android SDK or Gradle here).

1. Lays target/src: links to every source of src/main/java less build/left-out.txt.
2. Unpacks the classes of each AAR into target/classes (test-only AARs into target/test-classes).
3. Rewrites the AARs' res/ so that Debian's aapt v1 reads it, then runs aapt to make R
   for com.ixrivik and every library package, and the resource APK that Robolectric loads.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def lay_sources():
    src = os.path.join(ROOT, 'src/main/java')
    out = os.path.join(T, 'src')
    left = set()
    with open(os.path.join(ROOT, 'build/left-out.txt')) as f:
        for line in f:
            line = line.split('#')[0].strip()
            if line:
                left.add(line)
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for n in files:
            rel = os.path.relpath(os.path.join(d, n), src)
            if rel in left or not n.endswith(('.kt', '.java')):
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(d, n), dst)


def unpack_classes(aar, dest, tag):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for j in jars:
            with z.open(j) as jf:
                data = jf.read()
            tmp = os.path.join(T, 'tmp.jar')
            with open(tmp, 'wb') as f:
                f.write(data)
            with zipfile.ZipFile(tmp) as cz:
                for n in cz.namelist():
                    if n.endswith('/'):
                        continue
                    target = n
                    if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                        target = n[:-len('.kotlin_module')] + '_' + tag + '.kotlin_module'
                    elif n.startswith('META-INF/'):
                        continue
                    p = os.path.join(dest, target)
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    with open(p, 'wb') as f:
                        f.write(cz.read(n))
            os.remove(tmp)


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def fix_values(text):
    text = MACRO.sub('', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    for name in re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text):
        text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+)%</dimen>', r'<item type="fraction" name="\1">\2%</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+)</dimen>', r'<item type="dimen" format="float" name="\1">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)

    def attr(m):
        a = m.group(0)
        return re.sub(r'\s+format="[^"]*"', '', a) if 'name="android:' in a else a

    def styleable(m):
        return re.sub(r'<attr\b[^>]*>', attr, m.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    return text


def fix_res(res):
    macros = {}
    for d in os.listdir(res):
        if d.startswith('values'):
            for n in os.listdir(os.path.join(res, d)):
                with open(os.path.join(res, d, n), encoding='utf-8') as f:
                    macros.update(MACRO.findall(f.read()))
    for d in list(os.listdir(res)):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
            continue
        for n in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, n)
            if not n.endswith('.xml'):
                continue
            with open(p, encoding='utf-8') as f:
                text = f.read()
            new = text
            if d.startswith('values'):
                new = fix_values(text)
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
            if new != text:
                with open(p, 'w', encoding='utf-8') as f:
                    f.write(new)


def libraries():
    aars = os.path.join(T, 'aars')
    res_dirs, packages = [], []
    stamp = os.path.join(T, 'aar-res', '.done')
    # Unpacked again whenever the set of AARs changes (a version moved in pom.xml).
    names = '\n'.join(sorted(os.listdir(aars)))
    done = os.path.exists(stamp) and open(stamp).read() == names
    for n in sorted(os.listdir(aars)):
        tag = n[:-4]
        out = os.path.join(T, 'aar-res', tag)
        if not done:
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, n)) as z:
                for m in z.namelist():
                    if m.startswith('res/') or m in ('R.txt', 'AndroidManifest.xml'):
                        z.extract(m, out)
            unpack_classes(os.path.join(aars, n), os.path.join(T, 'classes'), tag)
            if os.path.isdir(os.path.join(out, 'res')):
                fix_res(os.path.join(out, 'res'))
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    if not done:
        main = set(os.listdir(aars))
        for n in sorted(os.listdir(os.path.join(T, 'all-aars'))):
            if n not in main:
                unpack_classes(os.path.join(T, 'all-aars', n), os.path.join(T, 'test-classes'), n[:-4])
        with open(stamp, 'w') as f:
            f.write(names)
    return res_dirs, packages


def aapt(res_dirs, packages):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    assets = os.path.join(ROOT, 'src/main/assets')
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(ROOT, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(sorted(set(packages))), '-J', gen, '-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit(r.returncode)
    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.ixrivik\n')


if __name__ == '__main__':
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    os.makedirs(os.path.join(T, 'test-classes'), exist_ok=True)
    lay_sources()
    aapt(*libraries())
