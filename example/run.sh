#!/usr/bin/env bash
# Builds the jar, then compiles and runs example/Example.java against it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests package
version=$(sed -n 's/^version=//p' target/maven-archiver/pom.properties)
jar="target/xlog-core-$version.jar"
mvn -q -B dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/example.classpath
classpath="$jar:$(cat target/example.classpath)"
javac -d target/example -cp "$classpath" example/Example.java
java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/sun.reflect.annotation=ALL-UNNAMED \
    -cp "target/example:$classpath" Example
