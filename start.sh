#!/bin/sh
# Launch the app's launcher activity under Robolectric and save target/screenshots/start.png
cd "$(dirname "$0")" && exec mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
