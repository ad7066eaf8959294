#!/bin/sh
# Recomputes build/not-yet-built/: starts from the whole tree and leaves out, round by round,
# each file that fails to compile, until the rest compiles. One file per area (../shared/area-of).
# build/not-yet-built/left-out.txt (files kept out on purpose, each with its reason) stays as it is.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target build/not-yet-built
find build/not-yet-built -name '*.txt' ! -name left-out.txt -delete
: > target/not-yet-built.all
for round in $(seq 1 40); do
  mvn -B -Dmaven.compiler.failOnError=false -Djavac.maxerrs=100000 compile > target/compile-set.log 2>&1
  new=$(grep -E '^\[ERROR\] \S+/build-src/src/main/java/\S+\.(java|kt)' target/compile-set.log \
        | sed -E 's|^\[ERROR\] \S+/build-src/src/main/java/(\S+\.(java\|kt)).*|\1|' | sort -u)
  if [ -z "$new" ]; then
    if grep -q 'BUILD SUCCESS' target/compile-set.log; then echo "compile set found in $round rounds"; break; fi
    grep -E 'ERROR' target/compile-set.log | head -20; exit 1
  fi
  { cat target/not-yet-built.all; echo "$new"; } | sort -u > target/not-yet-built.tmp
  mv target/not-yet-built.tmp target/not-yet-built.all
  find build/not-yet-built -name '*.txt' ! -name left-out.txt -delete
  ../shared/area-of $(cat target/not-yet-built.all) | awk '{print $2 > ("build/not-yet-built/" $1 ".txt")}'
done
wc -l build/not-yet-built/*.txt | tail -1
