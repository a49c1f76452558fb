#!/bin/bash
# Called by pom.xml at generate-sources: unpacks each AAR's classes onto the class path (test AARs
# into test-classes) and makes R with Debian's aapt over the app's res and every AAR's res.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r aar-unpacked
res=(-S ../src/main/res)
packages=
for aar in aar/*/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case $aar in aar/test/*) out=test-classes ;; *) out=classes ;; esac
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $out
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J generated-sources/r
