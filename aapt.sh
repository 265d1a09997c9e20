#!/usr/bin/env bash
# The Android build step Maven can't do (run in generate-sources, after the AARs are copied to
# target/aars): unpacks each AAR's classes into target/classes, compiles the app's and the AARs'
# resources with Debian's aapt into target/resources.ap_ and one R class per package, and writes the
# config Robolectric reads to find them.
set -eu
cd "$(dirname "$0")"
t=$PWD/target w=$PWD/target/aapt
rm -rf "$w" && mkdir -p "$w/gen" "$t/classes" "$t/test-classes/com/android/tools"
cp -r src/main/res "$w/app"
# aapt v1 knows no navigation type: the graph is compiled as xml
mkdir -p "$w/app/xml" && mv "$w/app/navigation/"* "$w/app/xml/" && rmdir "$w/app/navigation"
sed -i 's/@navigation\//@xml\//g' "$w"/app/layout/*.xml
res=() pkgs=()
grep -rhoP '@\+id/\K\w+' src/main/res > "$w/ids"
for aar in "$t"/aars/*.aar; do
  d=$w/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -oP 'package="\K[^"]+' "$d/AndroidManifest.xml")")
    awk '$2 == "id" { print $3 }' "$d/R.txt" >> "$w/ids"
  fi
  if [ -d "$d/res" ]; then
    # aapt v1 has no <id> tag and takes no format on android: attributes in a styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    res+=(-S "$d/res")
  fi
done
# every id declared up front, since aapt v1 wants each @id declared before use
{ echo '<resources>'; sort -u "$w/ids" | sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } \
  > "$w/app/values/aapt_ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S "$w/app" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$w/gen" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$t/resources.ap_"
javac -nowarn -d "$t/classes" $(find "$w/gen" -name R.java)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=smart.addons.furnimod
EOF
