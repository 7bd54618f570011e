#!/usr/bin/env bash
# Before the compilers run: the sources to compile (src/main/java less build-excludes.txt), R classes
# and the resource apk from aapt, and the config Robolectric reads to find them.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); top="$app/.."; t="$app/target"; deps="$top/android-deps/target"
rm -rf "$t/src-main"; mkdir -p "$t/src-main"
excl=$(sed -n 's#^\([^\#].*\)#./\1#p' "$app/build-excludes.txt" 2>/dev/null || true)
(cd "$top/src/main/java" && find . -type f | grep -v -F -f <(echo "${excl:-./-}") | tar -cf - -T -) | tar -C "$t/src-main" -xf -
gen="$t/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
res=(); for d in "$deps"/aar-res/*; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/resources.ap_" \
  --extra-packages "$(paste -sd: "$deps/aar-packages.txt")" >/dev/null
# These three R classes are committed with the sources.
rm -f "$gen/com/ralbevel/it/R.java" "$gen/androidx/lifecycle/runtime/R.java" "$gen/androidx/recyclerview/R.java"
mkdir -p "$t/test-config/com/android/tools"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd "$top" && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ralbevel.it
PROPS
