#!/usr/bin/env python3
"""Keeps README's left-out list honest. Usage: python3 build/left_out.py <repo root> [path-prefix ...]
Removes the README left-out lines whose path starts with one of the prefixes (all lines if none given),
then builds (mvn -o -q compile) again and again, putting back each first-commit file that fails to compile
with the first error as its reason, until the build passes. Errors in stubs/ are printed, not listed:
fix them yourself. The last build log is <root>/target/iter.log."""
import re, subprocess, os, sys
ROOT=os.path.abspath(sys.argv[1]); prefixes=sys.argv[2:]
def src_of(rel):
    for base in ('src/main/java','stubs'):
        if os.path.exists(os.path.join(ROOT,base,rel)): return base+'/'+rel
    return None
t=open(ROOT+'/README.md').read()
a,rest=t.split('<!-- left-out -->'); mid,b=rest.split('<!-- /left-out -->')
keep=[l for l in mid.splitlines(True) if not (l.startswith('- `') and (not prefixes or any(l[3:].startswith(p) for p in prefixes)))]
open(ROOT+'/README.md','w').write(a+'<!-- left-out -->'+''.join(keep)+'<!-- /left-out -->'+b)
def readme_add(entries):
    t=open(ROOT+'/README.md').read()
    a,b=t.split('<!-- /left-out -->')
    open(ROOT+'/README.md','w').write(a+''.join('- `%s`: %s\n'%(p,re.sub(r' \(line \d+\)$','',r)) for p,r in entries)+'<!-- /left-out -->'+b)
for it in range(40):
    r=subprocess.run(['mvn','-B','-o','-q','compile'],cwd=ROOT,capture_output=True,text=True)
    out=r.stdout+r.stderr
    os.makedirs(ROOT+'/target',exist_ok=True); open(ROOT+'/target/iter.log','w').write(out)
    if r.returncode==0: print('BUILD OK'); break
    errs={}; lines=out.splitlines()
    for i,l in enumerate(lines):
        m=re.match(r'\[ERROR\] (?:file://)?'+re.escape(ROOT)+r'/target/src-main/(\S+?\.(?:kt|java)):\[?(\d+)[,:](\d+)\]? (.*)',l)
        if not m: continue
        rel,msg=m.group(1),m.group(4)
        if 'cannot find symbol' in msg:
            for j in range(i+1,min(i+4,len(lines))):
                s=re.search(r'symbol:\s+(\w+) (\S+)',lines[j])
                if s: msg='missing %s %s'%(s.group(1),s.group(2)); break
        mm=re.match(r"Unresolved reference '(\w+)'",msg)
        if mm: msg='missing '+mm.group(1)
        mm=re.match(r"package (\S+) does not exist",msg)
        if mm: msg='missing package '+mm.group(1)
        errs.setdefault(rel,[]).append('%s (line %s)'%(msg,m.group(2)))
    if not errs: print('build failed, see target/iter.log'); print(out[-3000:]); break
    new=[];stub=[]
    for rel,ms in sorted(errs.items()):
        p=src_of(rel)
        if p is None or p.startswith('stubs'): stub.append((rel,ms[:5])); continue
        miss=[m for m in ms if m.startswith('missing')]
        new.append((p,(miss or ms)[0][:150]))
    print('round',it,': put back',len(new),'files; stub errors',len(stub))
    for p,rsn in new: print('  ',p,'->',rsn)
    for s in stub: print('  STUB ERROR',s)
    if not new: break
    readme_add(new)
