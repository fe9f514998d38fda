#!/usr/bin/env python3
"""Android build step that Maven runs in generate-sources (there is no Android Gradle plugin here).

1. Copies the sources that are in the build into target/main-src: src/main/java less the patterns of
   tools/left-out.txt, and the stand-ins of stubs/java.
2. Unpacks the AARs (target/aar-files/{main,test}) and puts their classes on the class paths.
3. Links src/main/res with the AARs' res through Debian's aapt v1 into target/resources.ap_ and writes
   the R classes: the app's (and the project packages that import it under their own names), and one
   small R per library with the names in its R.txt.
4. Writes Robolectric's test_config.properties.
5. Sets up the local replacement server's name service and certificate (stubs/server): a hosts file
   mapping every name of stubs/server/hosts to <server ip>, a key for those names and a trust store
   holding its certificate (the surefire argLine hands them to the JVM).

Usage: prepare.py <project dir> <framework-res.apk> <build dir> <server ip>
"""
import fnmatch
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = 'com.pelvenia.color.paint.cn'
# Project packages whose code imports the app's R under their own name.
EXTRA_PACKAGES = ['com.calvofen.by.number.paint.ly.pixel.art', 'com.qq.control', 'com.qq.ads',
                  'com.base.module.tools.model_base']
# Libraries whose resources override those of the libraries they build on come first.
RES_ORDER = ['material', 'appcompat', 'appcompat-resources']

root, framework, target, server_ip = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4]
src_out = os.path.join(target, 'main-src')


def left_out_patterns():
    with open(os.path.join(root, 'tools', 'left-out.txt'), encoding='utf-8') as f:
        lines = [line.split('#', 1)[0].strip() for line in f]
    return [line for line in lines if line]


def copy_sources():
    shutil.rmtree(src_out, ignore_errors=True)
    patterns = left_out_patterns()
    for base, check in ((os.path.join(root, 'src', 'main', 'java'), True),
                        (os.path.join(root, 'stubs', 'java'), False)):
        for dirpath, _, files in os.walk(base):
            for name in files:
                path = os.path.join(dirpath, name)
                rel = os.path.relpath(path, base).replace(os.sep, '/')
                if check and any(fnmatch.fnmatchcase(rel, p) for p in patterns):
                    continue
                dest = os.path.join(src_out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(path, dest)


def unpack_aars(kind):
    """Unpacks each AAR that Maven copied to target/aar-files/<kind> into target/aars/<kind>/<name>."""
    files, out = os.path.join(target, 'aar-files', kind), os.path.join(target, 'aars', kind)
    shutil.rmtree(out, ignore_errors=True)
    dirs = []
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        if name.endswith('.aar'):
            dest = os.path.join(out, name[:-len('.aar')])
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(dest)
            dirs.append(dest)
    return dirs


def unpack_classes(aars, dest):
    for aar in aars:
        jars = [os.path.join(aar, 'classes.jar')]
        libs = os.path.join(aar, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(dest, [n for n in z.namelist() if n.endswith(('.class', '.kotlin_module'))])


def aapt1_res(aar):
    """Copies an AAR's res, rewriting the aapt2-only spellings to aapt v1's (same meaning)."""
    res = os.path.join(aar, 'res')
    out = os.path.join(target, 'aar-res', os.path.basename(aar))
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(res, out)
    for dirpath, _, files in os.walk(out):
        kind = os.path.basename(dirpath)
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(dirpath, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            fixed = text
            if kind.startswith('values'):
                fixed = re.sub(r'<id\s+name=', '<item type="id" name=', fixed)
                fixed = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', fixed)
                fixed = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', fixed)
            elif kind.startswith('layout'):
                fixed = fixed.replace('"@id/', '"@+id/')
            if fixed != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(fixed)
    return out


def res_rank(aar):
    name = os.path.basename(aar)
    return (RES_ORDER.index(name) if name in RES_ORDER else len(RES_ORDER), name)


def link_resources(aars):
    res_dirs = [aapt1_res(a) for a in sorted(aars, key=res_rank) if os.path.isdir(os.path.join(a, 'res'))]
    symbols = os.path.join(target, 'r-txt')
    os.makedirs(symbols, exist_ok=True)
    assets = os.path.join(root, 'src', 'main', 'assets')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'), '-I', framework,
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--custom-package', APP_PACKAGE, '--extra-packages', ':'.join(EXTRA_PACKAGES),
            '-J', src_out, '--output-text-symbols', symbols, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    return os.path.join(symbols, 'R.txt')


def read_symbols(path):
    """R.txt lines: '<java type> <resource type> <name> <value>'."""
    table = {}
    with open(path, encoding='utf-8') as f:
        for line in f:
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def library_r_classes(aars, app_symbols):
    """One small R per library package: the names of its R.txt with the app's values, not final."""
    packages = {}
    for aar in aars:
        r_txt, manifest = os.path.join(aar, 'R.txt'), os.path.join(aar, 'AndroidManifest.xml')
        if not (os.path.isfile(r_txt) and os.path.isfile(manifest)):
            continue
        with open(manifest, encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package == APP_PACKAGE or package in EXTRA_PACKAGES:
            continue
        names = packages.setdefault(package, set())
        names.update(k for k in read_symbols(r_txt) if k in app_symbols)
    for package, names in packages.items():
        by_type = {}
        for res_type, name in sorted(names):
            by_type.setdefault(res_type, []).append(name)
        lines = ['package %s;' % package, '', 'public final class R {']
        for res_type, entries in sorted(by_type.items()):
            lines.append('  public static final class %s {' % res_type)
            for name in entries:
                java_type, value = app_symbols[(res_type, name)]
                lines.append('    public static %s %s = %s;' % (java_type, name, value))
            lines.append('  }')
        lines.append('}')
        dest = os.path.join(src_out, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines) + '\n')


def robolectric_config():
    dest = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(dest, exist_ok=True)
    assets = os.path.join(root, 'src', 'main', 'assets')
    with open(os.path.join(dest, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def local_server():
    out = os.path.join(target, 'local-server')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(root, 'stubs', 'server', 'hosts'), encoding='utf-8') as f:
        names = [line.strip() for line in f if line.strip() and not line.startswith('#')]
    with open(os.path.join(out, 'hosts'), 'w', encoding='utf-8') as f:
        f.write(''.join('%s %s\n' % (server_ip, name) for name in names))
    keystore, cert, trust = (os.path.join(out, n) for n in ('server.p12', 'server.cer', 'truststore.p12'))
    stamp = os.path.join(out, 'names')
    if os.path.isfile(trust) and os.path.isfile(stamp) and open(stamp).read() == ','.join(names):
        return
    for path in (keystore, cert, trust):
        if os.path.exists(path):
            os.remove(path)
    store = ['-storepass', 'changeit', '-storetype', 'PKCS12']
    subprocess.run(['keytool', '-genkeypair', '-alias', 'local', '-keyalg', 'RSA', '-keysize', '2048',
                    '-validity', '3650', '-dname', 'CN=localhost', '-keystore', keystore,
                    '-ext', 'SAN=' + ','.join('dns:' + n for n in names)] + store, check=True)
    subprocess.run(['keytool', '-exportcert', '-alias', 'local', '-keystore', keystore, '-file', cert] + store,
                   check=True, stdout=subprocess.DEVNULL)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'local', '-file', cert,
                    '-keystore', trust] + store, check=True, stdout=subprocess.DEVNULL)
    with open(stamp, 'w') as f:
        f.write(','.join(names))


def main():
    copy_sources()
    main_aars, test_aars = unpack_aars('main'), unpack_aars('test')
    unpack_classes(main_aars, os.path.join(target, 'classes'))
    unpack_classes(test_aars, os.path.join(target, 'test-classes'))
    library_r_classes(main_aars, read_symbols(link_resources(main_aars)))
    robolectric_config()
    local_server()


main()
