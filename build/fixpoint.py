#!/usr/bin/env python3
"""Bring files into the build and keep it compiling.
usage: fixpoint.py [--repo DIR] [--rounds N] [PATH_OR_PREFIX ...]
 1. every entry of build/excluded.txt that equals or starts with a given PATH_OR_PREFIX is taken off the list;
 2. `mvn -o compile`; every file with a compile error goes (back) on the list; repeat until it compiles.
The errors of each round are kept in target/errors-N.txt (file, line, message), so you can see why a file stayed out.
Files given are relative to the repo root, e.g. src/main/java/unnamed/Foo.kt or src/main/java/com/solvavan/riza/data/"""
import re, subprocess, sys, os, argparse
ap = argparse.ArgumentParser(); ap.add_argument('--repo', default=os.getcwd()); ap.add_argument('--rounds', type=int, default=30)
ap.add_argument('paths', nargs='*'); args = ap.parse_args()
repo = args.repo
excluded_path = os.path.join(repo, 'build/excluded.txt')
lines = [l.strip() for l in open(excluded_path) if l.strip()]
if args.paths:
    keep = [l for l in lines if not any(l == p or l.startswith(p) for p in args.paths)]
    print(f'taken off the list: {len(lines) - len(keep)}')
    open(excluded_path, 'w').write('\n'.join(sorted(set(keep))) + '\n')
error_line = re.compile(r'^\[ERROR\] (?:file://)?\S*?/generated-sources/included/(\S+?\.(?:kt|java))[:\s](.*)$')
env = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '-Xmx6g -Xss8m'))
for r in range(args.rounds):
    proc = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=repo, capture_output=True, text=True, env=env)
    errs = [(m.group(1), m.group(2)) for l in proc.stdout.splitlines() for m in [error_line.match(l)] if m]
    os.makedirs(os.path.join(repo, 'target'), exist_ok=True)
    with open(os.path.join(repo, f'target/errors-{r}.txt'), 'w') as f:
        for fn, msg in errs: f.write(f'{fn}: {msg}\n')
    if proc.returncode == 0:
        print(f'round {r}: build compiles'); break
    bad = set(fn for fn, _ in errs)
    if not bad:
        print(proc.stdout[-6000:]); sys.exit('build failed without file errors')
    lines = [l.strip() for l in open(excluded_path) if l.strip()]
    new = sorted(set(lines) | bad)
    open(excluded_path, 'w').write('\n'.join(new) + '\n')
    print(f'round {r}: +{len(bad)} excluded ({len(errs)} errors, see target/errors-{r}.txt), {len(new)} in all', flush=True)
