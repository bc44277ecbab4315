#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes), then
# makes R.java for the app and for every AAR package with resources, and the resource APK
# (target/single.ap_) that Robolectric loads, with Debian's aapt.
# Usage: android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-res
mkdir -p "$gen/values" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# R$id.java is the table of view ids: each of its names is pinned to its value.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  sed -nE 's/.*public static final int ([A-Za-z0-9_]+) = (0x[0-9a-fA-F]+);.*/    <item type="id" name="\1"\/>\n    <public type="id" name="\1" id="\2"\/>/p' \
    "$root/src/main/java/com/sylarex/single/R\$id.java"
  echo '</resources>'
} > "$gen/values/ids.xml"

libs=()
packages=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then
    unzip -q -o "$file" classes.jar AndroidManifest.xml 'res/*' -d "$aar" || [ -f "$aar/AndroidManifest.xml" ]
    [ ! -f "$aar/classes.jar" ] || unzip -q -o "$aar/classes.jar" -x 'META-INF/*' -d "$target/classes"
  fi
  if [ -d "$aar/res" ]; then
    libs+=(-S "$aar/res")
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" -S "$gen" "${libs[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/single.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/single.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.sylarex.single
PROPS
