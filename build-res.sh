#!/bin/sh
# Run by Maven (antrun, generate-sources) right after dependency:copy-dependencies has copied the
# AARs to target/aar. Unpacks them, puts their classes into target/classes (so they are on the
# compile and test class path), then runs Debian's aapt over src/main/res plus the AARs' res/ to
# write R.java (app package from the manifest, every AAR package that has resources, and the
# colon-separated extra packages in $1) and the resource apk Robolectric loads (target/app-res.apk).
set -eu
cd "$(dirname "$0")/target"
if [ -n "$(ls aar/*.aar 2>/dev/null)" ]; then   # fresh copies: they replace the last unpacked set
  find aar -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +
  for aar in aar/*.aar; do unzip -q "$aar" -d "${aar%.aar}"; rm "$aar"; done
  # aapt v1 takes <item type="id" name="x"/> but not the short <id name="x"/> of newer AARs
  find aar -path '*/res/values*/*.xml' -exec sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' {} +
fi
pkgs=${1:-}
res=
for d in aar/*/; do
  d=${d%/}
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
rm -rf generated-sources/r && mkdir -p generated-sources/r
assets=
if [ -d ../src/main/assets ]; then assets="-A ../src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "$pkgs" -F app-res.apk
