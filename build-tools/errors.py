#!/usr/bin/env python3
"""Runs the main compile and prints the Kotlin/Java compile errors per source file.

  python3 build-tools/errors.py                 # runs `mvn -B -o compile`, log in target/compile.log
  python3 build-tools/errors.py --log FILE      # only parses an existing Maven log
  python3 build-tools/errors.py -m              # also prints each error message under its file
  python3 build-tools/errors.py --paths         # only the failing files' paths (repo-relative), one a line

Output: `<count> <path>` per failing file, then totals. kotlinc runs first: Java errors only show once the
Kotlin sources compile (javac needs their classes).
"""
import argparse
import collections
import os
import re
import subprocess
import sys

KOTLIN = re.compile(r'^\[ERROR\] (?:file://)?(/\S+?\.kts?):(\d+):(\d+) (.*)$')
JAVA = re.compile(r'^\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)$')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--log')
    ap.add_argument('-m', '--messages', action='store_true')
    ap.add_argument('--paths', action='store_true')
    ap.add_argument('mvn_args', nargs='*', help='extra Maven arguments (after --)')
    args = ap.parse_args()
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    log = args.log
    if not log:
        log = os.path.join(root, 'target', 'compile.log')
        os.makedirs(os.path.dirname(log), exist_ok=True)
        with open(log, 'w') as f:
            rc = subprocess.call(['mvn', '-B', '-o', 'compile'] + args.mvn_args, cwd=root, stdout=f, stderr=subprocess.STDOUT)
        print('mvn exit code %d, log %s' % (rc, log), flush=True)
    errors = collections.OrderedDict()
    other = []
    seen = set()
    for line in open(log, errors='replace'):
        line = line.rstrip('\n')
        m = KOTLIN.match(line) or JAVA.match(line)
        if m:
            key = (m.group(1), m.group(2), m.group(3), m.group(4))
            if key not in seen:  # Maven repeats the messages in its summary
                seen.add(key)
                errors.setdefault(m.group(1), []).append('%s:%s %s' % key[1:])
        elif line.startswith('[ERROR]') and 'Compilation failure' not in line and line not in other:
            other.append(line)
    for path in sorted(errors):
        rel = os.path.relpath(path, root)
        if args.paths:
            print(rel)
            continue
        print('%5d %s' % (len(errors[path]), rel))
        if args.messages:
            for msg in errors[path]:
                print('        ' + msg)
    if not args.paths:
        kt = sum(1 for p in errors if p.endswith(('.kt', '.kts')))
        print('%d errors in %d files (%d Kotlin, %d Java)' % (sum(map(len, errors.values())), len(errors), kt, len(errors) - kt))
        if not errors and other:
            print('No compile errors parsed; other Maven errors:\n' + '\n'.join(other[:30]))


if __name__ == '__main__':
    main()
