#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the res/ of each AAR that android-libs unpacked:
# - R.java for com.zenromex.mobile and for each library's package (their classes read their own R);
# - the resource apk (with src/main/assets) and com/android/tools/test_config.properties, by which Robolectric finds them.
set -euo pipefail
root=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
packages=()
for dir in "$root"/android-libs/target/aar/*/; do
  # The old support libraries hold the same resources as androidx under the same names: their
  # R classes are made from androidx's.
  case $dir in */com.android.support.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.zenromex.mobile' | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$extra" -F "$target/resources.ap_"
# src/main/java holds the app's Manifest class (the permissions that the manifest declares) itself.
rm -f "$gen/com/zenromex/mobile/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenromex.mobile
android_merged_assets=$root/src/main/assets
PROPS
