#!/usr/bin/env python3
"""Fetches the AARs that pom.xml names as system-scoped ${aar.dir}/G/A/V/classes.jar and unpacks each one there.

Run from the repository root (build-tools/setup.sh does): python3 build-tools/aars.py
One `mvn dependency:copy-dependencies` call fetches every AAR not yet unpacked; each is unpacked once
(a stamp file marks it) into ${aar.dir}/G/A/V/: classes.jar (libs/*.jar merged in, or an empty jar),
res/, AndroidManifest.xml, R.txt, assets/ ...
"""
import os
import shutil
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET
import zipfile

NS = '{http://maven.apache.org/POM/4.0.0}'
STAMP = '.unpacked'
EX = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'


def aar_dir_default():
    return os.path.join(os.path.expanduser('~'), '.m2', 'aar-unpacked')


def pom_aars(pom='pom.xml'):
    """(groupId, artifactId, version, scope-hint) of each system dependency under ${aar.dir}, in pom order."""
    root = ET.parse(pom).getroot()
    props = {c.tag[len(NS):]: (c.text or '') for c in root.find(NS + 'properties')}
    out = []
    for d in root.find(NS + 'dependencies').findall(NS + 'dependency'):
        path = d.findtext(NS + 'systemPath') or ''
        if d.findtext(NS + 'scope') == 'system' and path.startswith('${aar.dir}/'):
            v = d.findtext(NS + 'version')
            if v.startswith('${'):
                v = props[v[2:-1]]
            out.append((d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId'), v))
    return out


def unpacked_dir(aar_dir, g, a, v):
    return os.path.join(aar_dir, g, a, v)


def empty_jar(path):
    with zipfile.ZipFile(path, 'w') as z:
        z.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\r\n\r\n')


def unpack(aar, dest):
    tmp = tempfile.mkdtemp(prefix='.tmp-', dir=os.path.dirname(dest))
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            target = os.path.realpath(os.path.join(tmp, n))
            if not target.startswith(os.path.realpath(tmp) + os.sep):
                raise SystemExit(f'aars.py: bad entry {n} in {aar}')
        z.extractall(tmp)
    classes = os.path.join(tmp, 'classes.jar')
    if not os.path.exists(classes):
        empty_jar(classes)
    libs = os.path.join(tmp, 'libs')
    extra = sorted(os.path.join(libs, f) for f in os.listdir(libs) if f.endswith('.jar')) if os.path.isdir(libs) else []
    if extra:
        merged = classes + '.merged'
        seen = set()
        with zipfile.ZipFile(merged, 'w', zipfile.ZIP_DEFLATED) as out:
            for jar in [classes] + extra:
                with zipfile.ZipFile(jar) as z:
                    for info in z.infolist():
                        if info.filename in seen or (jar != classes and info.filename.upper() == 'META-INF/MANIFEST.MF'):
                            continue
                        seen.add(info.filename)
                        out.writestr(info, z.read(info.filename))
        os.replace(merged, classes)
    open(os.path.join(tmp, STAMP), 'w').close()
    if os.path.exists(dest):
        shutil.rmtree(dest)
    os.rename(tmp, dest)


def main():
    aar_dir = os.environ.get('AAR_DIR', aar_dir_default())
    aars = pom_aars()
    todo = [x for x in aars if not os.path.exists(os.path.join(unpacked_dir(aar_dir, *x), STAMP))]
    if not todo:
        print(f'aars.py: {len(aars)} AARs already unpacked in {aar_dir}')
        return
    work = os.path.abspath('target/aar-fetch')
    os.makedirs(work, exist_ok=True)
    deps = '\n'.join(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     f'<type>aar</type>{EX}</dependency>' for g, a, v in todo)
    with open(os.path.join(work, 'pom.xml'), 'w') as f:
        f.write(f'''<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>local</groupId><artifactId>aar-fetch</artifactId><version>1</version><packaging>pom</packaging>
  <dependencies>
{deps}
  </dependencies>
</project>
''')
    out = os.path.join(work, 'aars')
    cmd = ['mvn', '-B', '-q', '-f', os.path.join(work, 'pom.xml'),
           'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies',
           '-DoutputDirectory=' + out, '-Dmdep.useRepositoryLayout=true']
    print(f'aars.py: fetching {len(todo)} AARs')
    if subprocess.call(cmd) != 0:
        raise SystemExit('aars.py: mvn could not fetch the AARs (see above)')
    for g, a, v in todo:
        aar = os.path.join(out, *g.split('.'), a, v, f'{a}-{v}.aar')
        dest = unpacked_dir(aar_dir, g, a, v)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        unpack(aar, dest)
    print(f'aars.py: unpacked {len(todo)} AARs into {aar_dir}')


if __name__ == '__main__':
    sys.exit(main())
