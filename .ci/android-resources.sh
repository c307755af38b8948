#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AndroidX AARs into target/classes, makes R with Debian's aapt
# for the app's package and every package that reads the same ids, and points Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
pkgs=com.app.spanishdictionary:com.ironsource.sdk.mediation
res=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/"@id\//"@+id\//g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  fi
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
javac -J-XX:TieredStopAtLevel=1 -nowarn -d $T/classes $(find $T/generated-sources/r -name '*.java')
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
