#!/bin/sh
# The start: builds, then runs the app under Robolectric (start.AppStart), reading one user action a
# line from standard input until it ends (README.md, "Start").
set -e
cd "$(dirname "$0")"
# The build's own tools would read the actions: they get no input.
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath </dev/null
PATH="$PWD/stubs/bin:$PATH" exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
    -Djava.library.path=target/native -cp "target/test-classes:target/classes:$(cat target/start.classpath)" start.AppStart
