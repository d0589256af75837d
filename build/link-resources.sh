#!/usr/bin/env bash
# Compiles src/main/res with aapt2 and links it against Debian's framework-res.apk: the resource
# apk that Robolectric loads, and the R classes of every package that uses them.
# The numbers that the code uses keep their values through build/stable-ids.txt.
# $3 (optional): the folder of the aars whose classes are on the class path; their resources are
# linked too and their R classes made, as an Android build does for its libraries.
set -euo pipefail
base=$1; out=$2; aars=${3:-}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
packages=$(tr '\n' ':' < "$base/build/r-packages.txt" | sed 's/:$//')
rm -rf "$out"; mkdir -p "$out/gen"
libs=()
if [ -n "$aars" ]; then
  for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -l "$aar" 'res/*' >/dev/null 2>&1 || continue
    mkdir -p "$out/aar/$name"
    unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$out/aar/$name"
    pkg=$(grep -o 'package="[^"]*"' "$out/aar/$name/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    aapt2 compile --dir "$out/aar/$name/res" -o "$out/aar/$name.zip"
    libs+=("$out/aar/$name.zip")
    packages="$packages:$pkg"
  done
fi
aapt2 compile --dir "$base/src/main/res" -o "$out/compiled.zip"
aapt2 link -o "$out/resources.ap_" -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  --stable-ids "$base/build/stable-ids.txt" \
  --extra-packages "$packages" \
  --java "$out/gen" --auto-add-overlay --no-version-vectors \
  -A "$base/src/main/assets" "${libs[@]}" "$out/compiled.zip"
