#!/usr/bin/env python3
"""Compute a Gradle-like (highest version wins) closure of Android library
dependencies from their POMs and print a flat <dependency> list for pom.xml.

Why: Google's POMs are written for Gradle. Many omit <type>aar</type> for AAR
dependencies (e.g. material 1.12.0 -> appcompat), so Maven asks for a .jar that
does not exist, and they pin siblings with exact ranges ([1.7.0]) that clash
under Maven's nearest-wins mediation. A flat list, each entry with its real
type and all transitive dependencies excluded, avoids both.

POMs are fetched with mvn (dependency:resolve on a throw-away pom) into the
local repository and read from there.

usage: flatten-deps.py roots.txt > deps.xml
       flatten-deps.py roots.txt pom.xml   (rewrites the block between BEGIN/END flatten-deps)
roots.txt: lines 'group:artifact:version' (roots), 'force group:artifact:version'
           or 'skip group:artifact' (a dependency the registry does not serve)
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"

def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")

def fetch_poms(coords):
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in coords)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><packaging>pom</packaging>
<dependencies>{deps}</dependencies></project>""")
    r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       capture_output=True, text=True)
    if r.returncode != 0:
        # fall back one by one so that one bad coordinate does not hide the rest
        for g, a, v in coords:
            subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom",
                            "-Dtransitive=false"], capture_output=True, text=True)

def vkey(v):
    m = re.match(r"^([\d.]+)(.*)$", v)
    nums = [int(x) for x in m.group(1).strip(".").split(".")] if m else [0]
    nums += [0] * (6 - len(nums))
    q = (m.group(2) if m else v).lstrip("-.").lower()
    rank = 9 if not q else next((r for k, r in (("alpha", 0), ("beta", 1), ("rc", 2)) if q.startswith(k)), 3)
    num = int(re.sub(r"\D", "", q) or 0)
    return (nums, rank, num)

def maxv(a, b):
    return a if vkey(a) >= vkey(b) else b

_model_cache = {}
_constraints = {}  # Gradle constraints (published as dependencyManagement)
def model(g, a, v):
    """(packaging, [(g,a,v,type,scope,optional)], props, depMgmt) with parent/import merging."""
    k = (g, a, v)
    if k in _model_cache:
        return _model_cache[k]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch_poms([k])
    root = ET.parse(p).getroot()
    def t(el, name, default=None):
        x = el.find(NS + name)
        return x.text.strip() if x is not None and x.text else default
    props, mgmt, constraints = {}, {}, []
    gradle = "published-with-gradle-metadata" in open(p).read()
    parent = root.find(NS + "parent")
    if parent is not None:
        pg, pa, pv = t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version")
        _, _, pprops, pmgmt = model(pg, pa, pv)
        props.update(pprops); mgmt.update(pmgmt)
    props["project.version"] = v
    props["project.groupId"] = g
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    def sub(s):
        for _ in range(5):
            if s and "${" in s:
                s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
    if dm is not None:
        for d in dm.findall(NS + "dependency"):
            dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
            if t(d, "scope") == "import":
                _, _, _, imgmt = model(dg, da, dv)
                for kk, vv in imgmt.items():
                    mgmt.setdefault(kk, vv)
            else:
                mgmt[(dg, da)] = dv
                if gradle and dv:
                    constraints.append((dg, da, dv.strip("[]()").split(",")[0]))
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
            dv = sub(t(d, "version")) or mgmt.get((dg, da))
            if dv:
                dv = dv.strip("[]()").split(",")[0]
            deps.append((dg, da, dv, t(d, "type", "jar"), t(d, "scope", "compile"),
                         t(d, "optional", "false") == "true"))
    res = (t(root, "packaging", "jar"), deps, props, mgmt)
    _model_cache[k] = res
    _constraints[k] = constraints
    return res

def main():
    roots, forced, skipped = [], {}, set()
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("force "):
            g, a, v = line.split()[1].split(":"); forced[(g, a)] = v
        elif line.startswith("skip "):
            skipped.add(tuple(line.split()[1].split(":")))
        else:
            roots.append(tuple(line.split(":")))
    selected = {}
    for _ in range(30):
        want = {}
        for g, a, v in roots:
            want[(g, a)] = maxv(want.get((g, a), v), v)
        stack = list(want.items())
        seen = set()
        while stack:
            (g, a), v = stack.pop()
            v = forced.get((g, a), selected.get((g, a), v))
            if (g, a, v) in seen:
                continue
            seen.add((g, a, v))
            _, deps, _, _ = model(g, a, v)
            todo = [(dg, da, dv) for dg, da, dv, _, sc, opt in deps
                    if sc in ("compile", "runtime") and not opt and dv and (dg, da) not in skipped]
            fetch_poms([(dg, da, forced.get((dg, da), dv)) for dg, da, dv in todo])
            for dg, da, dv in todo:
                want[(dg, da)] = maxv(want.get((dg, da), dv), dv)
                stack.append(((dg, da), maxv(dv, selected.get((dg, da), dv))))
        # constraints of selected modules raise versions of modules already in the graph
        for (g, a, v) in seen:
            for cg, ca, cv in _constraints.get((g, a, v), []):
                if (cg, ca) in want:
                    want[(cg, ca)] = maxv(want[(cg, ca)], cv)
        new = {k: forced.get(k, v) for k, v in want.items()}
        if new == selected:
            break
        selected = new
    out = []
    for (g, a), v in sorted(selected.items()):
        pk = model(g, a, v)[0]
        typ = "aar" if pk == "aar" else ("pom" if pk == "pom" else "jar")
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                   f"<version>{v}</version>" + (f"<type>{typ}</type>" if typ != "jar" else "") +
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   "</exclusion></exclusions></dependency>")
    block = "\n".join(out)
    if len(sys.argv) > 2:
        pom = open(sys.argv[2]).read()
        b, e = pom.index("<!-- BEGIN flatten-deps -->"), pom.index("    <!-- END flatten-deps -->")
        pom = pom[:b] + "<!-- BEGIN flatten-deps -->\n" + block + "\n" + pom[e:]
        open(sys.argv[2], "w").write(pom)
    else:
        print(block)
    print(f"<!-- {len(out)} artifacts -->", file=sys.stderr)

main()
