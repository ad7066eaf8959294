#!/bin/sh
# Compiles the WHOLE tree (src/main/java, Kotlin and Java, and stubs/, ignoring build/not-yet-built/),
# keeps every compiler error in target/whole-tree-errors.txt and prints them grouped by area.
# Kotlin goes first; where it fails, javac still runs (then without the Kotlin classes).
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
out=target/whole-tree-errors.txt
errors() {  # Maven's '[ERROR] file:[l,c] msg' / '[ERROR] file: (l, c) msg' as 'file:l:c: error: msg', once each
  grep -E "^\[ERROR\] \S+\.$1:" "$2" | sed -E 's/^\[ERROR\] (\S+):\[([0-9]+),([0-9]+)\] /\1:\2:\3: error: /; s/^\[ERROR\] (\S+): \(([0-9]+), ([0-9]+)\) /\1:\2:\3: error: /' | awk '!seen[$0]++'
}
mvn -B -Pwhole-tree compile > target/whole-tree-kotlin.log 2>&1
errors kt target/whole-tree-kotlin.log > "$out"
if [ -s "$out" ]; then
  mvn -B -Pwhole-tree -Dkotlin.compile.phase=none compile > target/whole-tree-java.log 2>&1
else
  cp target/whole-tree-kotlin.log target/whole-tree-java.log
fi
errors java target/whole-tree-java.log >> "$out"
echo "$(wc -l < "$out") errors: $out"
# Files of left-out.txt stay out of the build on purpose (each with its reason there): their errors are counted apart.
left=$(grep -v '^#' build/not-yet-built/left-out.txt | awk 'NF {print "/src/main/java/" $1 ":"}')
echo "$(echo "$left" | grep -c -F -f - "$out") of them in the files of build/not-yet-built/left-out.txt; the others by area:"
if [ -x ../shared/area-of ]; then echo "$left" | grep -v -F -f - "$out" | ../shared/area-of --errors; fi
