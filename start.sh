#!/usr/bin/env bash
# The app's start: the translation stand-in on this machine, then the launcher activity under Robolectric
# (prints what home shows and writes target/home.png).
set -eu
cd "$(dirname "$0")"
python3 stubs/translator/server.py 8089 &
trap "kill $!" EXIT
mvn -B -q test -Dtest=AppStart -Dtranslator.url=http://127.0.0.1:8089/
