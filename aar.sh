# Unpacks the AARs in target/aar into target/classes; aapt links all resources into
# target/resources.apk and writes each package's R to target/gen.
set -e
cd target
rm -rf aars gen
mkdir -p aars gen classes
res=
pkgs=
for a in aar/*.aar; do
    d=aars/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages "${pkgs#:}" \
    -F resources.apk
