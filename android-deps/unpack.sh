#!/usr/bin/env bash
# Unzips each AAR that copy-dependencies put in $1/aars: its classes (classes.jar, libs/*.jar)
# into $1/classes, its res/ into $1/aar-res/<name> (patched for Debian's aapt 1), and its
# manifest package into $1/aar-packages.txt.
set -euo pipefail
t="$1"
[ -f "$t/aar-packages.txt" ] && [ "$t/aar-packages.txt" -nt "$t/aars" ] && exit 0
rm -rf "$t/aar-res" "$t/aar-tmp"; mkdir -p "$t/classes" "$t/aar-res" "$t/aar-tmp"
: > "$t/aar-packages.txt"
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  tmp="$t/aar-tmp/$name"; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && echo "$pkg" >> "$t/aar-packages.txt"
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    cp -r "$tmp/res" "$t/aar-res/$name"
  fi
done
# aapt 1 reads neither <id name="x"/> nor android:lStar (absent from framework-res).
find "$t/aar-res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="android:lStar"\s*/>##g'
rm -rf "$t/aar-tmp" "$t"/classes/META-INF/*.SF "$t"/classes/META-INF/*.RSA "$t"/classes/META-INF/*.DSA "$t/classes/module-info.class"
sort -u -o "$t/aar-packages.txt" "$t/aar-packages.txt"
