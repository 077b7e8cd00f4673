#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that the dependency plugin copied
# (main ones into target/classes, test ones into target/test-classes) and runs aapt, which makes
# R for the app and for each AAR with resources, and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
for scope in main test; do
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$t/aars-$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$t/aars-main/${aar##*/}" ] && continue
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # support-v4's classes.jar is empty, and unzip exits 11 for that.
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$dest" || [ $? -eq 11 ]; }
    if [ "$scope" = main ] && [ -n "$(find "$dir/res" -type f 2>/dev/null | head -n 1)" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/syvitix.ap_"
