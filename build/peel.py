#!/usr/bin/env python3
"""build/peel.py [--from-scratch [--keep FILE]]: run from the project root (development aid, not part of the build). Repeats `mvn compile`, adding every source file
with a compile error to build/left-out.txt, until the build compiles. With --from-scratch it first
empties the list (every file tried). Prints the files it left out per round."""
import os, re, subprocess, sys
root = os.getcwd()
lo = os.path.join(root, 'build/left-out.txt')
def read():
    return [l.strip() for l in open(lo) if l.strip() and not l.startswith('#')]
if '--from-scratch' in sys.argv:
    keep = [l for l in open(lo) if l.startswith('#')]
    if '--keep' in sys.argv:  # files that stay out whatever compiles (e.g. repeats)
        keep += [l.strip() + '\n' for l in open(sys.argv[sys.argv.index('--keep') + 1]) if l.strip() and not l.startswith('#')]
    open(lo, 'w').writelines(keep)
pat = re.compile(r'target/src/(\S+?\.(?:kt|java))')
import shutil
for rnd in range(60):
    # classes compiled in an earlier round from files left out since must not satisfy their callers
    shutil.rmtree(os.path.join(root, 'target/classes'), ignore_errors=True)
    if os.path.exists(os.path.join(root, 'target/aar-res/.done')):
        os.remove(os.path.join(root, 'target/aar-res/.done'))
    r = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dmaven.compiler.maxerrs=100000'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('/tmp/peel-%d.log' % os.getpid(), 'w').write(out)
    if r.returncode == 0:
        print('compiles; left out:', len(read())); break
    bad = set()
    for line in out.splitlines():
        if line.startswith('[ERROR]') or ': error:' in line or line.startswith('e: '):
            m = pat.search(line)
            if m: bad.add(m.group(1))
    if not bad:
        print(out[-3000:]); sys.exit('build fails without a source file to blame')
    cur = set(read())
    new = sorted(bad - cur)
    if not new:
        print(out[-3000:]); sys.exit('no progress')
    with open(lo, 'a') as f:
        f.write(''.join(n + '\n' for n in new))
    print('round', rnd, 'left out', len(new), flush=True)
# keep the list sorted
lines = open(lo).read().splitlines()
head = [l for l in lines if l.startswith('#')]
body = sorted(set(l for l in lines if l and not l.startswith('#')))
open(lo, 'w').write('\n'.join(head + body) + '\n')
