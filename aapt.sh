# Unpacks the AARs given and makes R and target/app.ap_ with aapt.
set -e; cd target && mkdir -p r classes aar && res=() && pkgs=
for a; do
  d=aar/$(basename $a .aar) && unzip -qo $a -d $d && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ --extra-packages ${pkgs#:}
