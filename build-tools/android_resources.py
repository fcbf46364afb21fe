#!/usr/bin/env python3
"""Android resources for the Maven build (run by exec-maven-plugin in generate-sources, from the repository root).

1. merges src/main/AndroidManifest.xml with every AAR's manifest  -> target/android/AndroidManifest.xml
2. rewrites each AAR's res/ for Debian's aapt v1                   -> ${aar.dir}/G/A/V/res-aapt1 (cached)
3. builds a framework stub apk with android.R names newer than Debian's framework-res (API 29) (cached)
4. one `aapt package` call                                         -> target/android/{resources.ap_,R.txt}
5. R classes: app namespace + extra packages (aapt), each AAR package with its own R.txt symbols, compiled
   with javac --release 8 into target/classes; packages with a checked-in R.java are never generated
6. target/test-classes/com/android/tools/test_config.properties for Robolectric
The AARs are the system-scoped ${aar.dir}/... dependencies of pom.xml (unpacked by build-tools/aars.py).
"""
import argparse
import copy
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import aars  # noqa: E402

ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
A = '{%s}' % ANDROID
T = '{%s}' % TOOLS
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', TOOLS)
RULES_VERSION = '4'
NOISE = re.compile(r'^ResourceType W|^nothing matches overlay file|Package not found for resource #01|^\s+\(skipping ')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
STUB_TYPES = ['attr', 'id', 'style', 'string', 'dimen', 'color', 'drawable', 'integer', 'bool', 'fraction']
COMPONENTS = ('activity', 'activity-alias', 'service', 'receiver', 'provider', 'uses-library', 'meta-data', 'profileable')
TOP_LEVEL = ('uses-permission', 'uses-permission-sdk-23', 'permission', 'uses-feature')


def log(msg):
    print('android_resources: ' + msg, flush=True)


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        raise SystemExit('android_resources: failed: ' + ' '.join(cmd[:3]) + ' ...')
    return r.stdout


# ---------------------------------------------------------------- manifest merge
def full_name(name, pkg):
    if name.startswith('.'):
        return pkg + name
    return name if '.' in name else pkg + '.' + name


def merge_manifests(app_manifest, namespace, libs, out):
    if os.path.exists(app_manifest):
        tree = ET.parse(app_manifest)
    else:
        log('no %s: using an empty one' % app_manifest)
        tree = ET.ElementTree(ET.fromstring('<manifest xmlns:android="%s"><application/></manifest>' % ANDROID))
    root = tree.getroot()
    pkg = root.get('package') or namespace
    root.set('package', pkg)
    app = root.find('application')
    if app is None:
        app = ET.SubElement(root, 'application')
    removed = {(e.tag, full_name(e.get(A + 'name', ''), pkg)) for e in root.iter() if e.get(T + 'node') == 'remove'}
    top = {(e.tag, e.get(A + 'name')) for e in root if e.tag in TOP_LEVEL}
    comps = {(e.tag, full_name(e.get(A + 'name', ''), pkg)): e for e in app if e.tag in COMPONENTS}
    queries = root.find('queries')
    seen_queries = set()
    for lib in libs:
        lroot = ET.parse(lib).getroot()
        lpkg = lroot.get('package', '')
        for e in lroot:
            if e.tag in TOP_LEVEL:
                key = (e.tag, e.get(A + 'name'))
                if key not in top and key not in removed:
                    top.add(key)
                    root.insert(list(root).index(app), copy.deepcopy(e))
            elif e.tag == 'queries':
                if queries is None:
                    queries = ET.Element('queries')
                    root.insert(list(root).index(app), queries)
                for q in e:
                    s = ET.tostring(q)
                    if s not in seen_queries:
                        seen_queries.add(s)
                        queries.append(copy.deepcopy(q))
        lapp = lroot.find('application')
        for e in (lapp if lapp is not None else []):
            if e.tag not in COMPONENTS:
                continue
            name = full_name(e.get(A + 'name', ''), lpkg)
            key = (e.tag, name)
            if key in removed:
                continue
            if key in comps:  # same component: add the meta-data it lacks
                have = {m.get(A + 'name') for m in comps[key].findall('meta-data')}
                for m in e.findall('meta-data'):
                    if m.get(A + 'name') not in have and (m.tag, m.get(A + 'name')) not in removed:
                        comps[key].append(copy.deepcopy(m))
                continue
            c = copy.deepcopy(e)
            c.set(A + 'name', name)
            comps[key] = c
            app.append(c)
    for parent in list(root.iter()):  # honour tools:node="remove", strip tools:*
        for c in list(parent):
            if c.get(T + 'node') == 'remove':
                parent.remove(c)
    for e in root.iter():
        for k in list(e.attrib):
            if k.startswith(T):
                del e.attrib[k]
            elif '${applicationId}' in e.attrib[k]:
                e.attrib[k] = e.attrib[k].replace('${applicationId}', pkg)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return pkg


# ---------------------------------------------------------------- res rewrite for aapt v1
def rewrite_values(path, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    for i, e in enumerate(list(root)):
        if e.tag == 'id':  # aapt2-only <id name=.../>
            item = ET.Element('item', {'type': 'id', 'name': e.get('name')})
            item.tail = e.tail
            root.remove(e)
            root.insert(i, item)
        elif e.tag == 'macro':
            root.remove(e)
        elif e.tag == 'dimen' and (e.text or '').strip().endswith('%'):
            e.tag = 'item'
            e.set('type', 'dimen')
            e.set('format', 'fraction')
        elif e.tag == 'declare-styleable':
            names = set()
            for a in list(e):
                n = a.get('name')
                if a.tag != 'attr':
                    continue
                if n in names:
                    e.remove(a)
                    continue
                names.add(n)
                if n.startswith('android:'):
                    a.attrib.pop('format', None)
                    for c in list(a):
                        a.remove(c)
    for e in root.iter():
        if e.text and '@macro/' in e.text:
            e.text = expand_macros(e.text, macros)
        for k, v in e.attrib.items():
            if '@macro/' in v:
                e.attrib[k] = expand_macros(v, macros)
    tree.write(path, encoding='utf-8', xml_declaration=True)


def expand_macros(text, macros):
    for _ in range(10):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def res_aapt1(unpacked):
    """The AAR's res/ rewritten for aapt v1, cached beside it."""
    src, dst = os.path.join(unpacked, 'res'), os.path.join(unpacked, 'res-aapt1')
    stamp = os.path.join(unpacked, '.res-aapt1-' + RULES_VERSION)
    if os.path.exists(stamp):
        return dst
    tmp = tempfile.mkdtemp(prefix='.tmp-res-', dir=unpacked)
    out = os.path.join(tmp, 'res')
    shutil.copytree(src, out)
    macros = {}
    for f in glob.glob(os.path.join(out, 'values*', '*.xml')):
        for e in ET.parse(f).getroot().iter('macro'):
            macros[e.get('name')] = (e.text or '').strip()
    for d in os.listdir(out):
        for f in glob.glob(os.path.join(out, d, '*.xml')):
            if d.startswith('values'):
                rewrite_values(f, macros)
            else:
                with open(f, encoding='utf-8') as fh:
                    text = fh.read()
                new = re.sub(r'"@id/', '"@+id/', text)
                if '@macro/' in new:
                    new = expand_macros(new, macros)
                if new != text:
                    with open(f, 'w', encoding='utf-8') as fh:
                        fh.write(new)
    if os.path.exists(dst):
        shutil.rmtree(dst)
    os.rename(out, dst)
    shutil.rmtree(tmp)
    open(stamp, 'w').close()
    return dst


def attr_signature(a):
    return (a.get('format', ''), tuple(sorted((c.tag, c.get('name'), c.get('value')) for c in a)))


def fix_attr_conflicts(res_dirs, work):
    """aapt v1 takes the last res dir as the base and the earlier ones as overlays, and an overlay may not
    redefine an attr differently or with enum/flag values: the overlay drops such an attr
    (top level) or its format (in a declare-styleable)."""
    defined, out = {}, []
    for r in reversed(res_dirs):
        conflicts, files = set(), glob.glob(os.path.join(r, 'values*', '*.xml'))
        local = {}
        for f in files:
            for a in ET.parse(f).getroot().iter('attr'):
                n = a.get('name')
                if not n.startswith('android:') and (a.get('format') or len(a)):
                    sig = attr_signature(a)
                    if n in defined and (defined[n] != sig or sig[1]):  # aapt v1 rejects any repeated enum/flag attr
                        conflicts.add(n)
                    local.setdefault(n, sig)
        for n, sig in local.items():
            defined.setdefault(n, sig)
        if not conflicts:
            out.append(r)
            continue
        fixed = os.path.join(work, hashlib.sha1(r.encode()).hexdigest()[:12])
        if os.path.exists(fixed):
            shutil.rmtree(fixed)
        shutil.copytree(r, fixed)
        for f in glob.glob(os.path.join(fixed, 'values*', '*.xml')):
            tree = ET.parse(f)
            changed = False
            for a in [a for a in tree.getroot().findall('attr') if a.get('name') in conflicts]:
                tree.getroot().remove(a)
                changed = True
            for a in tree.getroot().iter('attr'):
                if a.get('name') in conflicts:
                    a.attrib.pop('format', None)
                    for c in list(a):
                        a.remove(c)
                    changed = True
            if changed:
                tree.write(f, encoding='utf-8', xml_declaration=True)
        log('%s: %d attrs also defined by a res dir of lower priority: dropped or format removed' % (r, len(conflicts)))
        out.append(fixed)
    return out[::-1]


# ---------------------------------------------------------------- framework stub
def framework_stub(aar_dir, android_all):
    key = '%s-%d-%s' % (os.path.basename(android_all), os.path.getsize(android_all), RULES_VERSION)
    d = os.path.join(aar_dir, '_framework-stub', key)
    apk = os.path.join(d, 'stub.apk')
    if os.path.exists(apk):
        return apk
    have = set()
    for line in run(['aapt', 'dump', 'resources', FRAMEWORK_RES]).splitlines():
        m = re.match(r'\s+spec resource 0x[0-9a-f]+ android:(\w+)/(\S+):', line)
        if m:
            have.add((m.group(1), m.group(2)))
    classes = ['android.R$' + t for t in STUB_TYPES]
    out = run(['javap', '-constants', '-cp', android_all] + classes)
    entries, typ = [], None
    for line in out.splitlines():
        m = re.match(r'public final class android\.R\$(\w+)', line)
        if m:
            typ = m.group(1)
            continue
        m = re.match(r'\s+public static final int (\w+) = (-?\d+);', line)
        if m and typ:
            name = m.group(1).replace('_', '.') if typ == 'style' else m.group(1)
            rid = int(m.group(2)) & 0xffffffff
            if (typ, name) not in have:
                entries.append((typ, name, rid))
    # each type keeps one type id; ids in other (staging) type ids are left out
    type_ids = {}
    for typ, name, rid in entries:
        type_ids.setdefault(typ, {}).setdefault((rid >> 16) & 0xff, 0)
        type_ids[typ][(rid >> 16) & 0xff] += 1
    main_id = {t: max(c, key=c.get) for t, c in type_ids.items()}
    entries = [e for e in entries if (e[2] >> 16) & 0xff == main_id[e[0]]]
    values = {'attr': '<attr name="%s"/>', 'id': '<item type="id" name="%s"/>',
              'style': '<style name="%s" parent=""/>', 'string': '<string name="%s"></string>',
              'dimen': '<dimen name="%s">0dp</dimen>', 'color': '<color name="%s">#00000000</color>',
              'drawable': '<drawable name="%s">#00000000</drawable>', 'integer': '<integer name="%s">0</integer>',
              'bool': '<bool name="%s">false</bool>', 'fraction': '<item type="fraction" name="%s">0%%</item>'}
    tmp = tempfile.mkdtemp()
    os.makedirs(os.path.join(tmp, 'res', 'values'))
    with open(os.path.join(tmp, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="%s" package="android"/>\n' % ANDROID)
    with open(os.path.join(tmp, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n')
        for typ, name, rid in entries:
            f.write('  ' + values[typ] % name + '\n')
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, rid))
        f.write('</resources>\n')
    os.makedirs(d, exist_ok=True)
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(tmp, 'AndroidManifest.xml'),
         '-S', os.path.join(tmp, 'res'), '-F', apk + '.tmp'])
    os.replace(apk + '.tmp', apk)
    shutil.rmtree(tmp)
    log('framework stub: %d resources newer than API 29' % len(entries))
    return apk


# ---------------------------------------------------------------- R classes
def read_rtxt(path):
    """{(type, name): (javatype, value)} of an R.txt."""
    out = {}
    if not os.path.exists(path):
        return out
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def write_r(gen, pkg, symbols, merged):
    by_type = {}
    for (typ, name) in sorted(symbols):
        if (typ, name) in merged:
            by_type.setdefault(typ, []).append((name,) + merged[(typ, name)])
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n  private R() {}\n' % pkg)
        for typ in sorted(by_type):
            f.write('  public static final class %s {\n    private %s() {}\n' % (typ, typ))
            for name, jtype, value in by_type[typ]:
                f.write('    public static %s %s = %s;\n' % (jtype, name, value))
            f.write('  }\n')
        f.write('}\n')


def checked_in_r_packages():
    out = set()
    for root in ('src/main/java', 'stubs/java'):
        for dirpath, _, files in os.walk(root):
            if 'R.java' in files:
                out.add(os.path.relpath(dirpath, root).replace(os.sep, '.'))
    return out


# ---------------------------------------------------------------- main
def inputs_hash(paths, extra):
    h = hashlib.sha256(repr(extra).encode())
    for p in paths:
        for dirpath, dirs, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            dirs.sort()
            for f in sorted(files):
                fp = os.path.join(dirpath, f)
                if os.path.exists(fp):
                    st = os.stat(fp)
                    h.update(('%s %d %d\n' % (fp, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--aar-dir', default=aars.aar_dir_default())
    ap.add_argument('--android-all', required=True, help='the android-all jar (android.R names for the framework stub)')
    ap.add_argument('--base', default='.', help='project directory (pom.xml, src/, target/)')
    ap.add_argument('--namespace', help='app R package when neither r-packages.txt nor the manifest names one')
    args = ap.parse_args()
    os.chdir(args.base)
    manifest, res, assets = 'src/main/AndroidManifest.xml', 'src/main/res', 'src/main/assets'
    out_dir, gen = os.path.abspath('target/android'), os.path.abspath('target/generated-sources/android-r')
    classes = os.path.abspath('target/classes')
    test_config = os.path.abspath('target/test-classes/com/android/tools/test_config.properties')

    checked_in = checked_in_r_packages()
    packages = []
    if os.path.exists('build-tools/r-packages.txt'):
        packages = [l.strip() for l in open('build-tools/r-packages.txt') if l.strip() and not l.startswith('#')]
    namespace = packages[0] if packages else (ET.parse(manifest).getroot().get('package') if os.path.exists(manifest) else None)
    namespace = namespace or args.namespace
    if not namespace:
        raise SystemExit('android_resources: no namespace (build-tools/r-packages.txt or the manifest package)')
    extra = [p for p in packages[1:] if p not in checked_in and p != namespace]
    libs = [(g, a, v, aars.unpacked_dir(args.aar_dir, g, a, v)) for g, a, v in aars.pom_aars()]
    for g, a, v, d in libs:
        if not os.path.exists(os.path.join(d, aars.STAMP)):
            raise SystemExit('android_resources: %s:%s:%s not unpacked: run bash build-tools/setup.sh' % (g, a, v))

    digest = inputs_hash([manifest, res, assets, 'build-tools/r-packages.txt', os.path.abspath(__file__)],
                         [namespace, extra, sorted(checked_in), [x[:3] for x in libs]])
    stamp = os.path.join(out_dir, 'inputs.sha256')
    if (os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(test_config)
            and os.path.exists(os.path.join(classes, *namespace.split('.'), 'R.class'))):
        log('resources up to date')
        return

    merged_manifest = os.path.join(out_dir, 'AndroidManifest.xml')
    lib_manifests = [os.path.join(d, 'AndroidManifest.xml') for *_, d in libs
                     if os.path.exists(os.path.join(d, 'AndroidManifest.xml'))]
    merge_manifests(manifest, namespace, lib_manifests, merged_manifest)

    lib_res = [res_aapt1(d) for *_, d in libs if os.path.isdir(os.path.join(d, 'res'))]
    res_dirs = fix_attr_conflicts(([res] if os.path.isdir(res) else []) + lib_res, os.path.join(out_dir, 'res-fixed'))
    stub = framework_stub(args.aar_dir, args.android_all)
    if os.path.exists(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', merged_manifest,
           '-I', FRAMEWORK_RES, '-I', stub]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--custom-package', namespace]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    cmd += ['--min-sdk-version', '24', '--target-sdk-version', '34', '-J', gen,
            '--output-text-symbols', out_dir, '-F', os.path.join(out_dir, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in (r.stdout + r.stderr).splitlines() if l.strip() and not NOISE.search(l)]
    if r.returncode != 0:
        sys.stderr.write('\n'.join(errors) + '\n')
        raise SystemExit('android_resources: aapt package failed')
    if errors:
        log('aapt said:\n' + '\n'.join(errors[:40]))

    merged = read_rtxt(os.path.join(out_dir, 'R.txt'))
    lib_symbols = {}
    for *_, d in libs:
        mf = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(os.path.join(d, 'R.txt')) and os.path.exists(mf):
            lpkg = ET.parse(mf).getroot().get('package')
            lib_symbols.setdefault(lpkg, set()).update(read_rtxt(os.path.join(d, 'R.txt')))
    for lpkg, syms in sorted(lib_symbols.items()):
        if lpkg and syms and lpkg not in checked_in and lpkg != namespace and lpkg not in extra:
            write_r(gen, lpkg, syms, merged)
    for f in glob.glob(os.path.join(gen, '**', 'Manifest.java'), recursive=True):
        os.remove(f)
    for pkg in checked_in:  # never shadow a checked-in R.java
        f = os.path.join(gen, *pkg.split('.'), 'R.java')
        if os.path.exists(f):
            os.remove(f)
    sources = sorted(glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True))
    os.makedirs(classes, exist_ok=True)
    with open(os.path.join(out_dir, 'r-sources.txt'), 'w') as f:
        f.write('\n'.join(sources) + '\n')
    run(['javac', '--release', '8', '-nowarn', '-encoding', 'UTF-8', '-d', classes, '@' + os.path.join(out_dir, 'r-sources.txt')])

    os.makedirs(os.path.dirname(test_config), exist_ok=True)
    with open(test_config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (merged_manifest, os.path.join(out_dir, 'resources.ap_'), namespace))
    with open(stamp, 'w') as f:
        f.write(digest)
    log('%d AARs (%d with res), %d R classes, %d symbols in the merged R.txt'
        % (len(libs), len(lib_res), len(sources), len(merged)))


if __name__ == '__main__':
    main()
