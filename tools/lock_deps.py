#!/usr/bin/env python3
"""Developer step, not part of the build: turns tools/deps.txt into the locked dependency list of pom.xml.

AndroidX POMs name AAR dependencies as jars and carry Gradle's strict ranges, which Maven cannot
resolve. So the whole graph is collected once (dependency:tree needs POMs only), every artifact is
pinned to the highest version seen, and each is written into pom.xml between the locked markers with
its real packaging and no transitive dependencies of its own.
Usage: python3 tools/lock_deps.py tools/deps.txt pom.xml
"""
import os, re, subprocess, sys, tempfile

M2 = os.path.expanduser("~/.m2/repository")


def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (1, 0, p) for p in re.split(r"[.\-]", v)]


def read_deps(path):
    deps, pins, groups = [], {}, []
    for line in open(path):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("="):
            g, a, v = line[1:].split(":")
            pins[(g, a)] = v
        elif line.startswith("~"):
            groups.append(line[1:])
        else:
            p = line.split(":")
            deps.append((p[0], p[1], p[2], p[3] if len(p) > 3 else "jar", p[4] if len(p) > 4 else "compile"))
    return deps, pins, groups


def probe_pom(deps, pins):
    # Maven manages by type too, and a POM may name an AAR either way: pin both.
    managed = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>"
                      for (g, a), v in sorted(pins.items()) for t in ("jar", "aar"))
    direct = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{pins.get((g, a), v)}</version>"
                     f"<scope>{s}</scope></dependency>" for g, a, v, t, s in deps)
    return ("<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
            "<groupId>probe</groupId><artifactId>probe</artifactId><version>1</version>"
            f"<dependencyManagement><dependencies>{managed}</dependencies></dependencyManagement>"
            f"<dependencies>{direct}</dependencies></project>")


def tree(deps, pins):
    """Returns {(g, a): (version, scope)} for every node, or raises with the conflicting artifact."""
    d = tempfile.mkdtemp()
    open(os.path.join(d, "pom.xml"), "w").write(probe_pom(deps, pins))
    out = os.path.join(d, "tree.txt")
    r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"),
                        "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree", "-Dverbose",
                        f"-DoutputFile={out}"], capture_output=True, text=True)
    if r.returncode:
        m = re.search(r"Could not resolve version conflict among \[(.*?)\]", r.stdout + r.stderr)
        if not m:
            sys.exit(r.stdout[-4000:] + r.stderr[-2000:])
        found = {}
        for item in m.group(1).split(", "):
            last = item.split(" -> ")[-1].split(":")
            g, a = last[:2]
            for v in re.findall(r"[0-9][^,\])]*", last[-1]):
                found.setdefault((g, a), []).append(v)
        return None, {k: max(v, key=vkey) for k, v in found.items()}
    nodes = {}
    for line in open(out):
        m = re.search(r"([\w.\-]+:[\w.\-]+:[\w.\-:]+?):(compile|runtime|provided|test)\b", line)
        if not m or m.group(1).startswith("probe:"):
            continue
        parts, scope = m.group(1).split(":"), m.group(2)
        (g, a), versions = parts[:2], [parts[-1]]
        versions += re.findall(r"(?:omitted for conflict with|version managed from) \[?([0-9][^;)\s\],]*)", line)
        old = nodes.get((g, a))
        if old:
            versions.append(old[0])
            scope = "compile" if "compile" in (scope, old[1]) else scope
        nodes[(g, a)] = (max(versions, key=vkey), scope)
    return nodes, None


def packaging(g, a, v):
    pom = os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")
    if not os.path.exists(pom):
        return None
    m = re.search(r"<packaging>\s*([\w\-]+)\s*</packaging>", open(pom, encoding="utf-8", errors="replace").read())
    p = m.group(1) if m else "jar"
    return "jar" if p in ("bundle", "pom") else p


def main(deps_path, pom_path):
    deps, pins, groups = read_deps(deps_path)
    user_pins = dict(pins)
    for _ in range(40):
        nodes, conflict = tree(deps, pins)
        if conflict:
            pins.update(conflict)
            continue
        final = {k: v for k, v in nodes.items()}
        for grp in groups:
            members = [k for k in final if k[0] == grp and k not in user_pins]
            if members:
                top = max((final[k][0] for k in members), key=vkey)
                for k in members:
                    final[k] = (top, final[k][1])
        wanted = {k: v[0] for k, v in final.items()}
        if all(pins.get(k) == v for k, v in wanted.items()):
            break
        pins.update(wanted)
    missing = [f"{g}:{a}:{v}" for (g, a), (v, s) in final.items() if packaging(g, a, v) is None]
    if missing:
        sys.exit("POMs missing from the registry:\n" + "\n".join(sorted(missing)))
    lines = []
    for (g, a), (v, s) in sorted(final.items()):
        t = packaging(g, a, v)
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     + (f"<type>{t}</type>" if t != "jar" else "") + (f"<scope>{s}</scope>" if s != "compile" else "")
                     + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    text = open(pom_path).read()
    text = re.sub(r"(<!-- locked:begin[^>]*-->\n).*?(\s*<!-- locked:end -->)", lambda m: m.group(1) + "\n".join(lines) + m.group(2),
                  text, flags=re.S)
    open(pom_path, "w").write(text)
    print(f"{len(lines)} artifacts locked, {sum('<type>aar' in l for l in lines)} AARs")


if __name__ == "__main__":
    main(*sys.argv[1:3])
