#!/bin/bash
# Called by antrun in generate-sources. Args: <basedir> <target dir> <framework-res.apk>
# Unzips each AAR's classes onto the class path and makes R (app + every library package) and the resource APK with aapt.
set -euo pipefail
BASE=$1 OUT=$2 FRAMEWORK=$3
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
xunzip() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
AARS=$OUT/aars
rm -rf "$AARS"; mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes"
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$AARS/$scope/$name
    xunzip "$aar" "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then xunzip "$j" "$dest"; fi
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done
APP_PKG=$(tr '\n' ' ' < "$BASE/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AARS"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES[@]}" --extra-packages "$EXTRA" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
echo "android-prep: R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages -> $OUT/resources.ap_"
