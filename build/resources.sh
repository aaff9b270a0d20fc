#!/bin/bash
# Unpacks the aar libraries that maven-dependency-plugin copied to target/aar: each one's
# classes.jar goes into target/classes, each one's res/ into aapt, which makes R and the
# resource package (target/resources.ap_) that Robolectric reads.
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r"
res=()
for aar in "$target"/aar/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:de.hdodenhof.circleimageview:com.melnykov.fab:cn.bingoogolapple.androidcommon.adapter
# the project holds its own com.valvivel.ltty.Manifest with these permission names
rm -f "$target/generated-sources/r/com/valvivel/ltty/Manifest.java"
