#!/bin/sh
# Launch an app-list entry under Robolectric and save what shows: ./start.sh (the launcher) -> target/screenshots/start.png,
# ./start.sh python (the script editor's entry) -> target/screenshots/start-python.png
cd "$(dirname "$0")" || exit 1
case "$1" in -*|"") entry= ;; *) entry=$1; shift ;; esac
exec mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart="$entry" "$@"
