#!/usr/bin/env bash
# Starts the station on this machine: the serial device stand-ins (stubs/devices.sh) in
# target/devices, stubs/bin first on PATH for the Pi's commands, then the program (JavaFX on the
# module path through the javafx-maven-plugin). The program's files go to target/ (File.DirApp).
cd "$(dirname "$0")/.." || exit 1
D=$PWD/target/devices
bash stubs/devices.sh start "$D" || exit 1
trap 'bash stubs/devices.sh stop "$D"' EXIT
PATH=$PWD/stubs/bin:$PATH SERIAL_DIR=$D/serial SERIAL_DSR=ttyUSB0 STUBS_OUT=$D mvn -q compile javafx:run
