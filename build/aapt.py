#!/usr/bin/env python3
"""Unpacks the AARs and compiles the app's resources and theirs with Debian's aapt (v1).

Usage: aapt.py <target dir>
Unpacks each <target>/aar-files/*.aar to <target>/aars/<name> and its classes.jar into
<target>/classes; writes <target>/generated-sources/r (the R classes), <target>/resources.ap_ (the binary resources
Robolectric loads) and <target>/generated-test-resources/aapt/com/android/tools/test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages whose code reads an R class generated here. A package whose R stands in the sources
# (com.taptap.sdk.relation.lite) is not listed: its numbers are pinned in res/values/public.xml.
R_PACKAGES = [
    'demo',
    'com.taptap.sdk.achievement',
    'com.taptap.sdk.common',
    'com.taptap.sdk.compliance',
    'com.taptap.sdk.components.androidx',
    'com.taptap.sdk.profile',
    'com.taptap.sdk.profile.androidx',
    'com.taptap.sdk.profile.support',
    'com.taptap.sdk.relation',
]
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
# aapt v1 rejects a format given again to a framework attr in a styleable, and an @id that a
# layout declares only further down (constraintlayout, pictureselector).
ANDROID_ATTR_FORMAT = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>')
LAYOUT_ID_REF = re.compile(r'"@id/')
PUBLIC = re.compile(r'<public\s+type="([^"]+)"\s+name="[^"]+"\s+id="0x7f([0-9a-fA-F]{2})[0-9a-fA-F]{4}"\s*/>')
FIRST_ENTRY = re.compile(r'public static final class (\w+) \{.*?public static final int (\w+)=', re.S)


def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def unpack_aars(target):
    files, aars = os.path.join(target, 'aar-files'), os.path.join(target, 'aars')
    classes = os.path.join(target, 'classes')
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        aar, out = os.path.join(files, name), os.path.join(aars, name[:-len('.aar')])
        if os.path.isdir(out) and os.path.getmtime(out) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jar = os.path.join(out, 'classes.jar')
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)


def pin_types(app_res, aar_res, manifest, work):
    """aapt v1 stops ("First type is not attr!") unless attr has type id 1 or id 1 is left empty.
    Types without a pin take the free ids from 1 up, so when res/values pins attr elsewhere (as the
    R classes kept in the sources ask), every other type is pinned too: by its first entry, at
    the lowest free id from 2. Returns the app res dir to compile (a copy holding those pins)."""
    pinned = {}
    for values in glob.glob(os.path.join(app_res, 'values*', '*.xml')):
        with open(values, encoding='utf-8') as f:
            for kind, type_id in PUBLIC.findall(f.read()):
                pinned[kind] = int(type_id, 16)
    if pinned.get('attr', 1) == 1:
        return app_res
    # A first pass without the pins lists the types and one entry of each.
    probe, probe_gen = os.path.join(work, 'probe-res'), os.path.join(work, 'probe-gen')
    shutil.copytree(app_res, probe, ignore=lambda d, names: [n for n in names if n == 'public.xml'])
    cmd = ['aapt', 'package', '-f', '-m', '-J', probe_gen, '-M', manifest, '--auto-add-overlay',
           '-I', FRAMEWORK]
    for d in [probe] + aar_res:
        cmd += ['-S', d]
    os.makedirs(probe_gen)
    subprocess.run(cmd, check=True, stdout=subprocess.DEVNULL)
    r_java = glob.glob(os.path.join(probe_gen, '**', 'R.java'), recursive=True)[0]
    with open(r_java, encoding='utf-8') as f:
        first = dict(FIRST_ENTRY.findall(f.read()))
    free = (i for i in range(2, 256) if i not in pinned.values())
    pins = ['<public type="%s" name="%s" id="0x7f%02x0000"/>' % (kind, name, next(free))
            for kind, name in sorted(first.items()) if kind not in pinned and kind != 'styleable']
    app_copy = os.path.join(work, 'app-res')
    shutil.copytree(app_res, app_copy)
    with open(os.path.join(app_copy, 'values', 'public_types.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    %s\n</resources>\n'
                % '\n    '.join(pins))
    return app_copy


def main():
    target = os.path.abspath(sys.argv[1])
    unpack_aars(target)
    root = os.path.dirname(target)
    manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
    aars = os.path.join(target, 'aars')
    work = os.path.join(target, 'aapt')
    gen = os.path.join(target, 'generated-sources/r')
    for d in (work, gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)

    res_dirs, packages = [os.path.join(root, 'src/main/res')], list(R_PACKAGES)
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        aar = os.path.join(aars, name)
        pkg = manifest_package(os.path.join(aar, 'AndroidManifest.xml'))
        if pkg and pkg not in packages:
            packages.append(pkg)
        res = os.path.join(aar, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        # aapt v1 takes <item type="id"> where newer AARs write <id>.
        copy = os.path.join(work, name)
        shutil.copytree(res, copy)
        for dirpath, _, files in os.walk(copy):
            kind = os.path.basename(dirpath)
            if kind.startswith('values') or kind.startswith('layout'):
                for f in files:
                    p = os.path.join(dirpath, f)
                    with open(p, encoding='utf-8') as fh:
                        text = fh.read()
                    if kind.startswith('values'):
                        fixed = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                        fixed = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"/>', fixed)
                    else:
                        fixed = LAYOUT_ID_REF.sub('"@+id/', text)
                    if fixed != text:
                        with open(p, 'w', encoding='utf-8') as fh:
                            fh.write(fixed)
        res_dirs.append(copy)

    res_dirs[0] = pin_types(res_dirs[0], res_dirs[1:], manifest, work)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '--auto-add-overlay',
           '--extra-packages', ':'.join(packages), '-I', FRAMEWORK, '-F', apk]
    assets = os.path.join(root, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, 'generated-test-resources/aapt/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write(f'android_merged_manifest={manifest}\n'
                f'android_resource_apk={apk}\n'
                f'android_custom_package={manifest_package(manifest)}\n')


if __name__ == '__main__':
    main()
