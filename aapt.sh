# Unpacks the AAR dependencies (their classes into target/classes), then runs Debian's aapt over the app's and the
# libraries' resources: R.java for the app and each library, and target/resources.ap_ that Robolectric reads.
set -e
cd target
mkdir -p classes generated-sources/r classes/com/android/tools
res=() pkgs=""
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "../$(basename "$a")")
  case $d in aar/monitor-*|aar/espresso-*) continue;; esac
  [ -f "$d/classes.jar" ] && (cd classes && unzip -qo "../$d/classes.jar")
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages "${pkgs#:}"
cat > classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=vss.myandroid.dhruvil.vivacollege
P
