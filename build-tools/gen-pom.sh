#!/bin/bash
# Regenerate the flat dependency list of ../pom.xml (between its CLOSURE markers):
# the closure of roots-main.txt in compile scope, of roots-main.txt + roots-test.txt
# for the rest in test scope.   usage: build-tools/gen-pom.sh && mvn -B verify
set -e
cd "$(dirname "$0")"
mkdir -p closure
cat roots-main.txt roots-test.txt > closure/roots-all.txt
python3 closure.py roots-main.txt closure/main 2> closure/main.log
python3 closure.py closure/roots-all.txt closure/all 2> closure/all.log
grep -h -E 'not served|MISSING|closure:' closure/*.log
python3 - <<'PY'
import re
main = {tuple(l.split('\t')[:2]) for l in open('closure/main.tsv')}
out = []
for line in open('closure/all.xml'):
    m = re.search(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>', line)
    if m and m.groups() not in main:
        line = line.replace('<exclusions>', '<scope>test</scope><exclusions>')
    out.append(line)
t = open('../pom.xml').read()
a, b = t.split('<!--CLOSURE-BEGIN-->'); _, d = b.split('<!--CLOSURE-END-->')
open('../pom.xml', 'w').write(a + '<!--CLOSURE-BEGIN-->\n' + ''.join(out) + '    <!--CLOSURE-END-->' + d)
print('pom.xml: %d dependencies, %d test scope' % (len(out), sum('<scope>test' in l for l in out)))
PY
