#!/bin/sh
# Puts the classes of the aars that Maven copied into target/aar on the classpath and has
# Debian's aapt make the R classes and target/resources.ap_ (called by the pom).
set -e
cd target
mkdir -p aarx classes generated-sources/r
pk=""; res=""
for a in aar/*.aar; do
  d=aarx/$(basename "$a" .aar)
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    res="$res -S $d/res"
  fi
  [ -s "$d/R.txt" ] && pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pk#:}" -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
