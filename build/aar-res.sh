#!/bin/sh
# Maven puts no AAR on a class path and aapt 1 reads no AAR, so this runs in generate-sources:
# it unpacks each AAR that target/aars.txt lists (classes into target/classes), gathers their res/,
# makes R for the app and every library with Debian's aapt, and tells Robolectric where the
# manifest and the resource APK are.
# Usage: aar-res.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
unpack=$target/aar
rm -rf "$unpack" "$target/generated-sources/r"
mkdir -p "$unpack" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=""
packages=""
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
    dir=$unpack/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        # aapt 1 knows attributes up to API 29 only, and not aapt 2's short <id name="x"/>.
        find "$dir/res" -maxdepth 1 -type d -name '*-v[3-9][0-9]*' -exec rm -rf {} +
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res_args="$res_args -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done

aapt package -f -m --auto-add-overlay -I "$framework" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res_args \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=wear.next.transfer
EOF
