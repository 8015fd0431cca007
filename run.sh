#!/usr/bin/env bash
# Starts the search sites' stand-in (stubs/SearchSites.java) on 127.0.0.1, then
#   bash run.sh --test      runs the tests against it
#   bash run.sh <keyword>   runs the app under Robolectric from its launcher screen with that keyword
# and stops the stand-in after.
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=/usr/lib/jvm/temurin-25-jdk-amd64
port=${STUB_PORT:-18765}
dir=target/stub
rm -rf "$dir"
mkdir -p "$dir"
"$JAVA_HOME/bin/java" stubs/SearchSites.java "$port" "$dir" stubs/torrents.tsv > "$dir/stub.log" 2>&1 &
stub=$!
trap 'kill $stub 2>/dev/null || true' EXIT
for _ in $(seq 150); do
  [ -f "$dir/ready" ] && break
  kill -0 $stub 2>/dev/null || { cat "$dir/stub.log"; exit 1; }
  sleep 0.2
done
[ -f "$dir/ready" ] || { echo "the stand-in did not start" >&2; exit 1; }
if [ "${1:-}" = --test ]; then
  mvn -B test -Dstub.port="$port"
else
  mvn -B test -Dstub.port="$port" -Dtest=LauncherRun -Dsurefire.failIfNoSpecifiedTests=false -Dkeyword="${1:?usage: bash run.sh <keyword> | --test}"
fi
