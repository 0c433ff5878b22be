# Packages the resources under R.java's ids; $1 is the local Maven repository.
set -e
r=target/res
R=src/main/java/com/velvitec/rider/R.java
npm ci --legacy-peer-deps
rm -rf $r
cp -r src/main/res $r
for f in node_modules/@expo/vector-icons/build/vendor/*/Fonts/*.ttf node_modules/@expo-google-fonts/archivo/*/*.ttf; do
  n=$(echo "${f%.ttf}" | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  grep -q " $n =" $R && cp $f $r/raw/$n.ttf
done
awk 'BEGIN{print "<resources>"} /class/{t=$5} $3=="int"{n=$4; if(t=="style")gsub("_",".",n); sub(";","",$6); print "<public type=\""t"\" name=\""n"\" id=\""$6"\"/>"} END{print "</resources>"}' $R >$r/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $r -I $1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar -F target/app.apk
cd target && jar xf $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar
